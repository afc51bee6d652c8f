package fr.milavan.client.view.interfaces;

import com.google.gwt.user.client.ui.IsWidget;
import com.mvp4g.client.view.LazyView;

public interface IPageTypeView extends IsWidget, LazyView {
    void loadPage();

    /**
     * Display a new type.
     * @param name
     * @param bgColor
     * @param fgColor
     * @param active
     */
    void displayOneType(String name, String bgColor, String fgColor, boolean active);

	interface IPageTypePresenter {
        void getAllType();
        void updateType(String name, String bgColor, String fgColor, boolean active);
        void createType(String name, String bgColor, String fgColor, boolean active);
    }
}
