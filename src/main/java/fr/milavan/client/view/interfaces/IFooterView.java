/*
 * Footer view contract: a GWT widget with an empty presenter interface.
 */
package fr.milavan.client.view.interfaces;

import com.google.gwt.user.client.ui.IsWidget;

public interface IFooterView extends IsWidget {
    interface IFooterPresenter {
    	
	}
}
