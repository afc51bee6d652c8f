package fr.milavan.client.view.interfaces;

import com.google.gwt.user.client.ui.IsWidget;
import com.mvp4g.client.view.LazyView;

public interface IPageLoginView extends IsWidget, LazyView {
    void loadPage();

    /**
     * Clear all checkbox and text box.
     */
    void clearField();

    /**
     * Increment the progression bar to update the status of loadingDB.
     */
    void incrProgressSite();
    void incrProgressType();
    void incrProgressAdmin();
    void incrProgressAssoc();
	void setWarningVisible(boolean b);

    interface IPageLoginPresenter {
        void checkSignIn(String login, String password);
        void initDbStep1();
        void initDbStep2();
        void reloadDB();
    }
}
