/*
 * Demo page contract: a lazily built GWT widget with loadPage and an empty presenter.
 */
package fr.milavan.client.view.interfaces;

import com.google.gwt.user.client.ui.IsWidget;
import com.mvp4g.client.view.LazyView;

public interface IPageDemoView extends IsWidget, LazyView {
    void loadPage();
	interface IPageDemoPresenter {
	}
}
