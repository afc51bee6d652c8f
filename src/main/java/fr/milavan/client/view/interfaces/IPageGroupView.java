/*
 * Group management page contract. The presenter fetches groups and creates or updates them. The
 * view receives the site, type and group lists, either all together through displayGroups or the
 * site and type lists separately.
 */
package fr.milavan.client.view.interfaces;

import com.google.gwt.user.client.ui.IsWidget;
import com.mvp4g.client.view.LazyView;

import fr.milavan.client.proxy.GroupProxy;
import fr.milavan.client.proxy.SiteProxy;
import fr.milavan.client.proxy.TypeProxy;

import java.util.List;
import java.util.Set;

public interface IPageGroupView extends IsWidget, LazyView {
    void loadPage();

	/**
	 * Display the groups.
	 * @param listAllSite
	 * @param listAllType
	 * @param listAllGroup
	 */
	void displayGroups(List<SiteProxy> listAllSite, List<TypeProxy> listAllType, List<GroupProxy> listAllGroup);

	/**
	 * Replaces the type choices the view offers without redrawing the groups.
	 */
	void setListTypes(List<TypeProxy> listAllType);

	void setListSites(List<SiteProxy> listAllSite);

	interface IPageGroupPresenter {
		void getAllGroup();
		/**
		 * createGroup and updateGroup take identical parameters in the same order, so a caller can
		 * switch between them without rearranging arguments.
		 */
		void createGroup(String name, String mail, Set<SiteProxy> siteAllowed,
				Set<TypeProxy> typeAllowed, int crudUser, int crudMessage,
				int crudGroup, int crudSite, int crudType, int crudLog,
				int crudUploadDoc);
		void updateGroup(String name, String mail, Set<SiteProxy> siteAllowed,
				Set<TypeProxy> typeAllowed, int crudUser, int crudMessage,
				int crudGroup, int crudSite, int crudType, int crudLog,
				int crudUploadDoc);
	}
}
