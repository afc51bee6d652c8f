/*
 * Shows the demo page. When the goToPageDemo event arrives, it loads the view and then installs it
 * as the page body.
 */
package fr.milavan.client.presenter;

import com.mvp4g.client.annotation.Presenter;
import com.mvp4g.client.presenter.LazyPresenter;

import fr.milavan.client.JaguardsEventBus;
import fr.milavan.client.view.PageDemoView;
import fr.milavan.client.view.interfaces.IPageDemoView;

/**
 * Demo page presenter
 */
@Presenter(view = PageDemoView.class)
public class PageDemoPresenter extends
		LazyPresenter<IPageDemoView, JaguardsEventBus> implements
		IPageDemoView.IPageDemoPresenter {

	/**
	 * MenuPresenter fires this event only after canAccessAdministration succeeds.
	 */
	public void onGoToPageDemo() {
		view.loadPage();
		eventBus.setBody(view);
	}
}
