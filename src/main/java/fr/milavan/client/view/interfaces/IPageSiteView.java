package fr.milavan.client.view.interfaces;

import com.google.gwt.user.client.ui.IsWidget;
import com.mvp4g.client.view.LazyView;

public interface IPageSiteView extends IsWidget, LazyView {
    void loadPage();

    /**
     * Display a new site on the panel.
     * @param name
     * @param active
     */
	void displayOneSite(String name, boolean active);

    interface IPageSitePresenter {
        void getAllSite();
        void updateSite(String name, boolean active);
        void createSite(String name, boolean active);
    }
}
