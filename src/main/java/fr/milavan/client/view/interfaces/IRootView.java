/*
 * Root layout contract: the presenter swaps page content into the body through setBody and reacts
 * to click.
 */
package fr.milavan.client.view.interfaces;

import com.google.gwt.user.client.ui.IsWidget;

public interface IRootView extends IsWidget {
	void setBody(IsWidget w);
    interface IRootPresenter {
	    void click();
		}
}
