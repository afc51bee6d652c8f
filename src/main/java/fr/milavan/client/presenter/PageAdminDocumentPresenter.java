/*
 * Shows the admin document page. When the goToPageAdminDocument event arrives, it loads the view's
 * content and then places that view in the page body.
 */
package fr.milavan.client.presenter;

import com.mvp4g.client.annotation.Presenter;
import com.mvp4g.client.presenter.LazyPresenter;

import fr.milavan.client.JaguardsEventBus;
import fr.milavan.client.view.PageAdminDocumentView;
import fr.milavan.client.view.interfaces.IPageAdminDocumentView;

@Presenter(view = PageAdminDocumentView.class)
public class PageAdminDocumentPresenter extends
		LazyPresenter<IPageAdminDocumentView, JaguardsEventBus> implements
		IPageAdminDocumentView.IPageAdminDocumentPresenter {

	/**
	 * Here the view is loaded before it is set as the body, whereas the group and log presenters
	 * set the body first.
	 */
	public void onGoToPageAdminDocument() {
		view.loadPage();
		eventBus.setBody(view);
	}
}
