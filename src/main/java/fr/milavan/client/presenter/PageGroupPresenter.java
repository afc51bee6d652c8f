package fr.milavan.client.presenter;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.web.bindery.event.shared.SimpleEventBus;
import com.google.web.bindery.requestfactory.shared.Receiver;
import com.google.web.bindery.requestfactory.shared.Request;
import com.mvp4g.client.annotation.Presenter;
import com.mvp4g.client.presenter.LazyPresenter;

import fr.milavan.client.CrudRequestFactory;
import fr.milavan.client.JaguardsEventBus;
import fr.milavan.client.UserManager;
import fr.milavan.client.internationalization.JaguardsConstants;
import fr.milavan.client.proxy.GroupProxy;
import fr.milavan.client.proxy.SiteProxy;
import fr.milavan.client.proxy.TypeProxy;
import fr.milavan.client.stub.GroupRequest;
import fr.milavan.client.stub.SiteRequest;
import fr.milavan.client.stub.TypeRequest;
import fr.milavan.client.view.PageGroupView;
import fr.milavan.client.view.interfaces.IPageGroupView;
import fr.milavan.shared.Action;

import java.util.List;
import java.util.Set;

/**
 * Group's page presenter
 */
@Presenter(view = PageGroupView.class)
public class PageGroupPresenter extends
		LazyPresenter<IPageGroupView, JaguardsEventBus> implements
		IPageGroupView.IPageGroupPresenter {
	/**
	 * Constants and the request factory are created once per presenter.
	 */
	private JaguardsConstants constants = GWT.create(JaguardsConstants.class);
	private CrudRequestFactory requestFactory = GWT
			.create(CrudRequestFactory.class);

	/**
	 * The view becomes the body first. The site and type lists are then requested separately, and
	 * their replies may arrive in either order.
	 */
	public void onGoToPageGroup() {
		eventBus.setBody(view);
		view.loadPage();
		getAllSites();
		getAllTypes();
	}

	/**
	 * Get all exiting groups
	 */
	@Override
	public void getAllGroup() {
		// The request factory is initialized on first use. Every method repeats this check because
		// any of them may run first.
		if (requestFactory.getEventBus() == null) {
			requestFactory.initialize(new SimpleEventBus());
		}

		// Retrieve sites list
		final SiteRequest siteRequest = requestFactory.getSiteRequest();
		Request<List<SiteProxy>> request1 = siteRequest.findAllSite();
		// The requests are chained sites, then types, then groups, so displayGroups receives all
		// three lists together. No onFailure is supplied, so a failure at any step leaves the
		// groups undisplayed.
		request1.fire(new Receiver<List<SiteProxy>>() {
			public void onSuccess(final List<SiteProxy> listSite) {
				// Retrieve types list
				final TypeRequest typeRequest = requestFactory.getTypeRequest();
				Request<List<TypeProxy>> request2 = typeRequest.findAllType();
				request2.fire(new Receiver<List<TypeProxy>>() {
					public void onSuccess(final List<TypeProxy> listType) {
						// Retrieve groups list
						final GroupRequest groupRequest = requestFactory
								.getGroupRequest();
						// RequestFactory does not send referenced collections unless they are
						// named in with(). Without it, siteAllowed and typeAllowed would be empty
						// on the client.
						Request<List<GroupProxy>> request = groupRequest
								.findAllGroup().with("siteAllowed", "typeAllowed");
						request.fire(new Receiver<List<GroupProxy>>() {
							public void onSuccess(final List<GroupProxy> listGroup) {		
								// The read is logged only once every request has succeeded.
								eventBus.addLog(Action.READ_GROUP,
										"[all]");
								view.displayGroups(listSite, listType,
										listGroup);
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Create group
	 * 
	 * @param name
	 *            name of the group
	 * @param setSite
	 *            the site of this group
	 * @param setType
	 *            the type of this group
	 * @param crudUser
	 *            all rights about user for this group
	 * @param crudMessage
	 *            all rights about message for this group
	 * @param crudGroup
	 *            all rights about group for this group
	 * @param crudSite
	 *            all rights about site for this group
	 * @param crudType
	 *            all rights about type for this group
	 */
	@Override
	public void createGroup(final String name, String mail,
			final Set<SiteProxy> setSite, final Set<TypeProxy> setType,
			int crudUser, int crudMessage, int crudGroup, int crudSite,
			int crudType, int crudLog, int crudUploadDoc) {
		if (requestFactory.getEventBus() == null) {
			requestFactory.initialize(new SimpleEventBus());
		}
		GroupRequest groupRequest = requestFactory.getGroupRequest();

		// Set data
		GroupProxy groupProxy = groupRequest.create(GroupProxy.class);
		groupProxy.setName(name);
		groupProxy.setMail(mail);
		groupProxy.setSiteAllowed(setSite);
		groupProxy.setTypeAllowed(setType);
		groupProxy.setCrudUser(crudUser);
		groupProxy.setCrudMessage(crudMessage);
		groupProxy.setCrudGroup(crudGroup);
		groupProxy.setCrudSite(crudSite);
		groupProxy.setCrudType(crudType);
		groupProxy.setCrudLog(crudLog);
		groupProxy.setCrudUploadDoc(crudUploadDoc);

		// The server answers true on creation. Only then is the page reloaded. On false the view
		// is left as is.
		Request<Boolean> request = groupRequest.create(groupProxy);
		request.fire(new Receiver<Boolean>() {
			@Override
			public void onSuccess(Boolean response) {		
				if (response) {
					eventBus.addLog(Action.CREATE_GROUP,"succès [nom:" + name + "]");
					Window.alert(constants.successCreateGroup());
					view.loadPage();					
				} else {
					eventBus.addLog(Action.CREATE_GROUP,"échec [nom:" + name + "]");
					Window.alert(constants.failCreateGroup());
				}
			}
		});
	}

	/**
	 * Update group
	 * 
	 * @param name
	 *            name of the group
	 * @param setSite
	 *            the site of this group
	 * @param setType
	 *            the type of this group
	 * @param crudUser
	 *            all rights about user for this group
	 * @param crudMessage
	 *            all rights about message for this group
	 * @param crudGroup
	 *            all rights about group for this group
	 * @param crudSite
	 *            all rights about site for this group
	 * @param crudType
	 *            all rights about type for this group
	 */
	@Override
	public void updateGroup(final String name, final String mail,
			final Set<SiteProxy> setSite, final Set<TypeProxy> setType,
			final int numCrudUser, final int numCrudMessage,
			final int numCrudGroup, final int numCrudSite,
			final int numCrudType, final int numCrudLog,
			final int numCrudUploadDoc) {
		if (requestFactory.getEventBus() == null) {
			requestFactory.initialize(new SimpleEventBus());
			System.out.println("INIT EventBus");
		}

		// Retrieve group data
		final GroupRequest groupRequest = requestFactory.getGroupRequest();
		// The group is found by name, and the name itself is never changed by an update.
		Request<GroupProxy> request = groupRequest.findByName(name);
		request.fire(new Receiver<GroupProxy>() {
			public void onSuccess(final GroupProxy response) {
				// Change data
				GroupRequest groupRequest = requestFactory.getGroupRequest();
				// edit returns a mutable copy of the proxy, and only that copy's changes are sent.
				GroupProxy groupUpdated = groupRequest.edit(response);
				groupUpdated.setMail(mail);
				groupUpdated.setSiteAllowed(setSite);
				groupUpdated.setTypeAllowed(setType);
				groupUpdated.setCrudUser(numCrudUser);
				groupUpdated.setCrudMessage(numCrudMessage);
				groupUpdated.setCrudGroup(numCrudGroup);
				groupUpdated.setCrudSite(numCrudSite);
				groupUpdated.setCrudType(numCrudType);
				groupUpdated.setCrudLog(numCrudLog);
				groupUpdated.setCrudUploadDoc(numCrudUploadDoc);

				// Update group
				final Request<Boolean> request = groupRequest
						.update(groupUpdated);
				request.fire(new Receiver<Boolean>() {
					public void onSuccess(Boolean response) {
						if (response) {							
							// Refresh user's group's right for this connection
							if (name.equals(UserManager.getInstance().getGroupName())) {
								eventBus.refreshUserWithoutChangePassword();
							}
							eventBus.addLog(Action.UPDATE_GROUP,"succès [nom:" + name + "]");
							Window.alert(constants.successUpdateGroup());
							view.loadPage();
						} else {
							eventBus.addLog(Action.UPDATE_GROUP,"échec [nom:" + name + "]");
							Window.alert(constants.failUpdateGroup());
						}
					}
				});
			}
		});
	}

	/**
	 * Obtain list of types from the server
	 */
	private void getAllTypes() {
		if (requestFactory.getEventBus() == null) {
			requestFactory.initialize(new SimpleEventBus());
		}
		TypeRequest typeRequest = requestFactory.getTypeRequest();
		Request<List<TypeProxy>> request = typeRequest.findAllType();
		// Types are pushed to the view on their own, independently of the site list.
		request.fire(new Receiver<List<TypeProxy>>() {
			public void onSuccess(final List<TypeProxy> listTypes) {
				view.setListTypes(listTypes);
			}
		});
	}

	/**
	 * Obtain list of sites from the server
	 */
	private void getAllSites() {
		if (requestFactory.getEventBus() == null) {
			requestFactory.initialize(new SimpleEventBus());
		}
		SiteRequest siteRequest = requestFactory.getSiteRequest();
		Request<List<SiteProxy>> request = siteRequest.findAllSite();
		request.fire(new Receiver<List<SiteProxy>>() {
			public void onSuccess(final List<SiteProxy> listSites) {
				view.setListSites(listSites);
			}
		});
	}

}
