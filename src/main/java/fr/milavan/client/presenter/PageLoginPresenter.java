/*
 * Drives the login page: showing it optionally asks the server to reset groups for demo use, then
 * checks the database over RPC and toggles a warning. Sign-in checks the credentials through
 * RequestFactory, stores the returned user and moves to the main page. Two seeding steps fill an
 * empty database and report progress through the view's counters. Step 1 creates the Administrator
 * group, sites and types. Step 2 creates the Admin user and attaches every site to that group, so
 * it depends on the group from step 1 already existing.
 */
package fr.milavan.client.presenter;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.SimpleEventBus;
import com.google.web.bindery.requestfactory.shared.Receiver;
import com.google.web.bindery.requestfactory.shared.Request;
import com.google.web.bindery.requestfactory.shared.ServerFailure;
import com.mvp4g.client.annotation.Presenter;
import com.mvp4g.client.presenter.LazyPresenter;

import fr.milavan.client.CrudRequestFactory;
import fr.milavan.client.CrudService;
import fr.milavan.client.CrudServiceAsync;
import fr.milavan.client.JaguardsEventBus;
import fr.milavan.client.UserManager;
import fr.milavan.client.internationalization.JaguardsConstants;
import fr.milavan.client.proxy.GroupProxy;
import fr.milavan.client.proxy.SiteProxy;
import fr.milavan.client.proxy.TypeProxy;
import fr.milavan.client.proxy.UserProxy;
import fr.milavan.client.stub.GroupRequest;
import fr.milavan.client.stub.SiteRequest;
import fr.milavan.client.stub.TypeRequest;
import fr.milavan.client.stub.UserRequest;
import fr.milavan.client.view.PageLoginView;
import fr.milavan.client.view.interfaces.IPageLoginView;
import fr.milavan.shared.Action;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The annotation binds this presenter to PageLoginView; the base class supplies the view and
 * eventBus fields used below.
 */
@Presenter(view = PageLoginView.class)
public class PageLoginPresenter extends LazyPresenter<IPageLoginView, JaguardsEventBus> implements
		IPageLoginView.IPageLoginPresenter {
	private JaguardsConstants constants = GWT.create(JaguardsConstants.class);
	private CrudRequestFactory requestFactory = GWT.create(CrudRequestFactory.class);
	/**
	 * RPC proxy, used only for the database check when the page is shown.
	 */
	private CrudServiceAsync crudService = GWT.create(CrudService.class);
	/**
	 * While true, every visit to the login page first asks the server to reset groups for demo
	 * mode.
	 */
	private boolean DEMO_MODE = true;

	/**
	 * The page body is set only in onSuccess, so if checkDB fails the page is not shown and only
	 * an alert appears.
	 */
	public void onGoToPageLogin() {
		if (DEMO_MODE)
			resetGroupForDemoMode();
		
		// Recreates the RPC proxy if the field was cleared, so checkDB is never called on null.
		if (crudService == null)
			crudService = GWT.create(CrudService.class);
		AsyncCallback<Boolean> callback = new AsyncCallback<Boolean>() {
			@Override
			public void onFailure(Throwable caught) {
				Window.alert("checkDB error : " + caught.toString());
			}

			@Override
			public void onSuccess(Boolean result) {
				// The body is set and loaded before the warning is toggled. A true result hides
				// the warning and false shows it.
				eventBus.setBody(view);
				view.loadPage();

				if (result) {
					view.setWarningVisible(false);
				} else {
					view.setWarningVisible(true);
				}
			}
		};
		crudService.checkDB(callback);
	}

	@Override
	public void checkSignIn(String login, String password) {
		// Each public entry point repeats this guard, since any of them may be the first to use
		// the factory.
		if (requestFactory.getEventBus() == null)
			requestFactory.initialize(new SimpleEventBus());

		UserRequest userRequest = requestFactory.getUserRequest();
		// with() asks the server to send back the group, its allowed sites and types, and the
		// user's allowed sites; relations left out of this list are not populated on the client.
		Request<UserProxy> request = userRequest.check(login, password).with("group", "siteAllowed", "group.siteAllowed", "group.typeAllowed");
		
		request.fire(new Receiver<UserProxy>() {
			public void onSuccess(UserProxy user) {
				// A null user means no match. A disabled account is rejected the same way, with a
				// different message.
				if (user == null) {
					Window.alert(constants.badLoginPassword());
					eventBus.setStatusConnection("", false);
					// The log records the attempted login only for failures; a success logs just
					// the word "success".
					eventBus.addLog(Action.CONNECTION, "fail [" + login + "]");
				} else if (!user.isEnabled()) {
					Window.alert(constants.accountDisabled());
					eventBus.setStatusConnection("", false);
					eventBus.addLog(Action.CONNECTION, "fail [" + login + "]");
				} else {
					// The user is stored before the events fire, so handlers of activity and
					// goToPageMainCourante can read it.
					UserManager.getInstance().setCurrentUser(user);

					eventBus.activity();
					view.clearField();
					eventBus.setStatusConnection(user.getLogin(), true);
					eventBus.goToPageMainCourante();
					eventBus.addLog(Action.CONNECTION, "success");
				}
			}

			// A server failure is reported to the user exactly like bad credentials.
			public void onFailure(ServerFailure error) {
				Window.alert(constants.badLoginPassword());
				eventBus.setStatusConnection("", false);
				eventBus.addLog(Action.CONNECTION, "fail [" + login + "]");
			}
		});
	}

	@Override
	public void initDbStep1() {
		if (requestFactory.getEventBus() == null)
			requestFactory.initialize(new SimpleEventBus());

		final String[] tabNameSite = { "Nice", "Rome", "Paris", "Bruxelles", "Berlin", "Toulon" };
		final String[] tabNameType = { "Incendie", "Vol", "Bagarre", "Inondation", "Expulsion", "Incivilité", "Police" };
		// Both colour arrays line up with tabNameType by index; for example, index 0 gets the
		// first background colour and whiteSmoke text.
		final String[] tabBgColor = { "#FF4500", "#008080", "#000080", "#00BFFF", "#9370D8", "#FA8072", "#FFD700" };
		final String[] tabTextColor = { "whiteSmoke", "black", "whiteSmoke", "whiteSmoke", "black", "black", "black" };

		// The three calls fire requests asynchronously and do not wait for one another; completion
		// shows only through the view's progress counters.
		createGroupAdmin();
		creationSite(tabNameSite);
		creationType(tabNameType, tabBgColor, tabTextColor);
	}
	
	@Override
	public void initDbStep2() {
		if (requestFactory.getEventBus() == null)
			requestFactory.initialize(new SimpleEventBus());
		
		// This finds the Administrator group created in step 1; if it is missing, no user is
		// created.
		createUserAdmin();
		
		final SiteRequest siteRequest = requestFactory.getSiteRequest();
		Request<List<SiteProxy>> request = siteRequest.findAllSite();
		request.fire(new Receiver<List<SiteProxy>>() {			
			public void onSuccess(List<SiteProxy> response) {
				// The list is copied into a set because setSiteAllowed takes a Set.
				final Set<SiteProxy> sites = new HashSet<SiteProxy>(response);

				GroupRequest groupRequest1 = requestFactory.getGroupRequest();
				Request<GroupProxy> request = groupRequest1.findByName("Administrator");
				request.fire(new Receiver<GroupProxy>() {

					public void onSuccess(GroupProxy response) {
						final GroupRequest groupRequest2 = requestFactory.getGroupRequest();
						// edit() returns an editable proxy bound to groupRequest2, so the update
						// must be sent through that same request context.
						GroupProxy groupUpdated = groupRequest2.edit(response);
						groupUpdated.setSiteAllowed(sites);
						Request<Boolean> request2 = groupRequest2.update(groupUpdated);
						request2.fire(new Receiver<Boolean>() {
							@Override
							public void onSuccess(Boolean response) {
								// Progress is counted whatever the outcome; a false result also
								// raises an alert.
								view.incrProgressAssoc();
								if (!response)
									Window.alert("Une erreure est survenue. La mise à jour a échouée.");
							}
						});
					}
				});
			}
		});
	}

	@Override
	public void reloadDB() {
		eventBus.reloadDB();
	}

	private void createGroupAdmin() {
		GroupRequest groupRequest = requestFactory.getGroupRequest();
		Request<GroupProxy> request = groupRequest.findByName("Administrator");
		request.fire(new Receiver<GroupProxy>() {

			@Override
			public void onSuccess(GroupProxy response) {
				// Progress counts each lookup, whether the group already existed or not.
				view.incrProgressAdmin();
				if (response == null) {
					GroupRequest groupRequest = requestFactory.getGroupRequest();
					GroupProxy groupProxy = groupRequest.create(GroupProxy.class);
					groupProxy.setName("Administrator");
					groupProxy.setMail("admin@mail.example");

					groupProxy.setCrudGroup(7);
					groupProxy.setCrudMessage(7);
					groupProxy.setCrudSite(7);
					groupProxy.setCrudType(7);
					groupProxy.setCrudUser(7);
					groupProxy.setCrudLog(7);
					groupProxy.setCrudUploadDoc(7);

					Request<Boolean> requestGroup = groupRequest.create(groupProxy);
					// Fired with no receiver, so the create result is not checked.
					requestGroup.fire();
				}
			}
		});
	}

	private void createUserAdmin() {
		UserRequest userRequest = requestFactory.getUserRequest();
		Request<UserProxy> request = userRequest.findByLogin("Admin");
		request.fire(new Receiver<UserProxy>() {

			@Override
			public void onSuccess(UserProxy response) {
				// Null means no Admin user exists, so the group is fetched first and attached to
				// the new user.
				if (response == null) {
					GroupRequest groupRequest = requestFactory.getGroupRequest();
					Request<GroupProxy> request = groupRequest.findByName("Administrator");
					request.fire(new Receiver<GroupProxy>() {

						@Override
						public void onSuccess(GroupProxy group) {
							// Without the group nothing is created and the progress counter does
							// not move.
							if (group != null) {
								UserRequest userRequest = requestFactory.getUserRequest();
								UserProxy userProxy = userRequest.create(UserProxy.class);
								userProxy.setLogin("Admin");
								userProxy.setPassword("*");
								userProxy.setFirstName("Alex");
								userProxy.setLastName("Martin");
								userProxy.setMail("admin@mail.example");
								userProxy.setGroup(group);
								userProxy.setEnabled(true);

								Request<Boolean> requestUser = userRequest.create(userProxy);
								requestUser.fire();
								// The counter advances as soon as the create is fired, not when it
								// completes.
								view.incrProgressAdmin();
							}
						}
					});
				} else if (response.getLogin().equals("Admin")) {
					view.incrProgressAdmin();						
				}
			}
		});
	}

	private void creationSite(final String[] tabName) {
		// Each name gets its own lookup, fired independently; six names give six requests and six
		// incrProgressSite calls.
		for (final String siteName : tabName) {
			SiteRequest siteRequest = requestFactory.getSiteRequest();
			Request<SiteProxy> request = siteRequest.findByName(siteName);
			request.fire(new Receiver<SiteProxy>() {

				@Override
				public void onSuccess(final SiteProxy response) {
					view.incrProgressSite();
					if (response == null) {
						// Creation uses a fresh request context, separate from the one used for
						// the lookup.
						SiteRequest siteRequest = requestFactory.getSiteRequest();
						SiteProxy siteProxy = siteRequest.create(SiteProxy.class);
						siteProxy.setName(siteName);
						siteProxy.setEnabled(true);
						Request<Boolean> requestSite = siteRequest.create(siteProxy);
						requestSite.fire();
					}
				}
			});
		}
	}

	private void creationType(final String[] tabName, final String[] tabBgColor, final String[] tabTextColor) {
		// If the lengths differ, nothing is created and incrProgressType is never called.
		if (tabName.length != tabBgColor.length || tabName.length != tabTextColor.length)
			return;

		for (int i = 0; i < tabName.length; i++) {
			TypeRequest typeRequest = requestFactory.getTypeRequest();
			Request<TypeProxy> request = typeRequest.findByName(tabName[i]);
			// The loop index is copied into a final variable so the anonymous receiver can read it
			// after the loop has moved on.
			final int iFinal = i;
			request.fire(new Receiver<TypeProxy>() {

				@Override
				public void onSuccess(TypeProxy response) {
					view.incrProgressType();
					if (response == null) {
						TypeRequest typeRequest = requestFactory.getTypeRequest();
						TypeProxy typeProxy = typeRequest.create(TypeProxy.class);
						typeProxy.setName(tabName[iFinal]);
						typeProxy.setFgColor(tabTextColor[iFinal]);
						typeProxy.setBgColor(tabBgColor[iFinal]);
						typeProxy.setEnabled(true);
						Request<Boolean> requestType = typeRequest.create(typeProxy);
						requestType.fire();
					}
				}
			});
		}
	}
	
	/**
	 * Fired without waiting, so onGoToPageLogin sends checkDB while this reset may still be in
	 * flight.
	 */
	private void resetGroupForDemoMode() {
		if (requestFactory.getEventBus() == null)
			requestFactory.initialize(new SimpleEventBus());
		
		GroupRequest groupRequest = requestFactory.getGroupRequest();
		Request<Void> request = groupRequest.resetForDemoMode();
		request.fire();
	}
}
