package fr.milavan.client.view;

import com.google.gwt.user.client.ui.Composite;
import com.mvp4g.client.view.ReverseViewInterface;

/**
 * Base of every view: a Composite that mvp4g hands its presenter to, read by the views through
 * the presenter field.
 */
public abstract class ReverseCompositeView<P> extends Composite implements ReverseViewInterface<P> {

	protected P presenter;

	@Override
	public void setPresenter(P presenter) {
		this.presenter = presenter;
	}

	@Override
	public P getPresenter() {
		return presenter;
	}
}
