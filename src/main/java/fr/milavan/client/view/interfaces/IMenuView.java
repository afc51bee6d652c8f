/*
 * Menu view contract. The view shows a name and connection state. Its presenter handles logout,
 * the connection check and the navigation calls that open each page.
 */
package fr.milavan.client.view.interfaces;

import com.google.gwt.user.client.ui.IsWidget;

public interface IMenuView extends IsWidget {
	void setStatusConnection(String name, boolean isConnected);
	interface IMenuPresenter {
		void logout();
		void goToPageLogin();
		void goToPageMainCourante();
		void goToPageDocument();
		void goToPageProfil();
		void goToPageAccessRights();
		void goToPageSite();
		void goToPageType();
		void goToPageAdminDocument();
		void goToPageLog();
		void goToPageDemo();
		boolean isConnected();
	}
}
