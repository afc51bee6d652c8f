/*
 * Root presenter: it hosts the body widget that other presenters swap in, opens the login page at
 * start, and reports view clicks as user activity.
 */
package fr.milavan.client.presenter;

import com.google.gwt.user.client.ui.IsWidget;
import com.mvp4g.client.annotation.Presenter;
import com.mvp4g.client.presenter.BasePresenter;

import fr.milavan.client.JaguardsEventBus;
import fr.milavan.client.view.RootView;
import fr.milavan.client.view.interfaces.IRootView;

/**
 * Root presenter
 * Handles the root view actions
 *
 */

@Presenter(view = RootView.class)
public class RootPresenter extends BasePresenter<IRootView, JaguardsEventBus> implements IRootView.IRootPresenter {

	public void onSetBody(IsWidget w) {
		view.setBody(w);
	}
	
	public void onStart() {
		eventBus.goToPageLogin();
	}	
	
	@Override
	public void click() {
		// Forwards each click as activity.
		eventBus.activity();
	}
	
}
