package fr.milavan.client.view.interfaces;

import com.google.gwt.user.client.ui.IsWidget;
import com.mvp4g.client.view.LazyView;

import fr.milavan.client.proxy.GroupProxy;
import fr.milavan.client.proxy.SiteProxy;
import fr.milavan.client.proxy.UserProxy;

import java.util.List;
import java.util.Set;

public interface IPageUserView extends IsWidget, LazyView {
    void loadPage();

	/**
	 * Display the user sent in parameter on the panel.
	 * @param user
	 */
	void displayOneUser(UserProxy user);
	/**
	 * Add a list of groups to the adminPanel and the userPanel.
	 * @param listGroups
	 */
	void setListGroup(List<GroupProxy> listGroups);
	/**
	 * Display the pagination.
	 * @param currentPage
	 * @param numberPages
	 */
	void displayPagination(int currentPage, int numberPages);

	/**
	 * Clear the panel which contain all the user.
	 */
	void clearPanelUser();

	/**
    * Display if the login is available or not.
    * @param bool
    */
	void loginAvailable(boolean bool);
	void setListSite(List<SiteProxy> listSite);

	interface IPageUserPresenter {
		void createUser(String login, String firstName, String lastName,
				String mail, String groupName, String password, Set<SiteProxy> siteAllowed, boolean enabled);
		void updateUser(String login, String firstName, String lastName,
				String mail, Set<SiteProxy> siteAllowed, String groupName,
				boolean enabled);
		void getAllSitesAllRoleGetAllUser();
		void generatePagination();
		void previousPage();
		void nextPage();
		void getUserPage(int pageNumber);
		void lastPage();
		/**
		 * Call the method of the presenter to check if the login is available.
		 * @param login
		 */
		void checkAvailability(String login);
		/**
		 * Update the user with this new password but control if the user has the right.
		 * @param login
		 * @param password
		 */
		void updatePassword(String login, String password);
	}
}
