/*
 * Shows the document page. When the goToPageDocument event arrives, it loads the view and then
 * installs it as the page body.
 */
package fr.milavan.client.presenter;

import com.mvp4g.client.annotation.Presenter;
import com.mvp4g.client.presenter.LazyPresenter;

import fr.milavan.client.JaguardsEventBus;
import fr.milavan.client.view.PageDocumentView;
import fr.milavan.client.view.interfaces.IPageDocumentView;

@Presenter(view = PageDocumentView.class)
public class PageDocumentPresenter extends
		LazyPresenter<IPageDocumentView, JaguardsEventBus> implements
		IPageDocumentView.IPageDocumentPresenter {

	/**
	 * MenuPresenter fires this event without any permission check.
	 */
	public void onGoToPageDocument() {
		view.loadPage();
		eventBus.setBody(view);
	}
}
