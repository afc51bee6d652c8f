/*
 * Builds the header from its UiBinder template and holds no logic of its own; @Singleton makes the
 * Guice injector hand out one shared instance.
 */
package fr.milavan.client.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Singleton;

import fr.milavan.client.view.interfaces.IHeaderView;

/**
 * View for the header
 * 
 */
@Singleton
public class HeaderView extends ReverseCompositeView<IHeaderView.IHeaderPresenter> implements IHeaderView {
	private static HeaderViewUiBinder uiBinder = GWT.create(HeaderViewUiBinder.class);

	interface HeaderViewUiBinder extends UiBinder<Widget, HeaderView> {
	}

	public HeaderView() {
		// createAndBindUi builds the template's widget tree, and initWidget makes that tree this
		// composite's root before the view can be attached.
		initWidget(uiBinder.createAndBindUi(this));
	}
}
