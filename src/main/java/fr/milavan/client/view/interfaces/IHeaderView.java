/*
 * Header view contract: a GWT widget with an empty presenter interface.
 */
package fr.milavan.client.view.interfaces;

import com.google.gwt.user.client.ui.IsWidget;

public interface IHeaderView extends IsWidget {
    interface IHeaderPresenter {
    	
	}
}
