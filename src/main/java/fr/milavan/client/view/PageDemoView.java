/*
 * Shows the demo page built from its UiBinder template and nothing more.
 */
package fr.milavan.client.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.user.client.ui.Widget;

import fr.milavan.client.view.interfaces.IPageDemoView;

/**
 * View the demo page. 
 * 
 */
public class PageDemoView extends ReverseCompositeView<IPageDemoView.IPageDemoPresenter> implements IPageDemoView {
	private static PageDemoViewUiBinder uiBinder = GWT.create(PageDemoViewUiBinder.class);

	interface PageDemoViewUiBinder extends UiBinder<Widget, PageDemoView> {
	}

	public PageDemoView() {
		initWidget(uiBinder.createAndBindUi(this));
	}

	/**
	 * Both page hooks are empty, so the page never changes after construction and never calls its
	 * presenter.
	 */
	public void createView() {
	}
	
	@Override
	public void loadPage() {
	}
}
