/*
 * Handles the application-wide session events from the event bus: inactivity logout, server-side
 * audit logging, reloading the current user and reloading the database configuration. Each onX
 * method runs when the matching event on JaguardsEventBus is raised. Most of these handlers read
 * or replace the user held by the UserManager singleton. The three refresh handlers share one
 * RequestFactory, initialized on first use. They answer a null lookup result by clearing the user
 * and routing to the login page.
 */
package fr.milavan.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.SimpleEventBus;
import com.google.web.bindery.requestfactory.shared.Receiver;
import com.google.web.bindery.requestfactory.shared.Request;
import com.mvp4g.client.annotation.EventHandler;
import com.mvp4g.client.event.BaseEventHandler;

import fr.milavan.client.internationalization.JaguardsConstants;
import fr.milavan.client.proxy.UserProxy;
import fr.milavan.client.stub.UserRequest;
import fr.milavan.shared.Action;
import fr.milavan.shared.Log;

@EventHandler
public class AppControllManager extends BaseEventHandler<JaguardsEventBus> {
	private JaguardsConstants constants = GWT.create(JaguardsConstants.class);
	/**
	 * Initialized lazily by the refresh handlers, because a RequestFactory must be given an event
	 * bus before its requests can be built.
	 */
	private CrudRequestFactory requestFactory = GWT
			.create(CrudRequestFactory.class);
	private LogServiceAsync logService = GWT.create(LogService.class);
	private CrudServiceAsync crudService=GWT.create(CrudService.class);
	/**
	 * Minutes of inactivity before logout; at schedule time 15 becomes 15 * 60 * 1000 = 900000 ms.
	 */
	private static final int TIMEOUT = 15;
	/**
	 * One inactivity timer for the page lifetime; it stays non-null after firing, so activity
	 * after the next login reschedules the same instance.
	 */
	private Timer timer;

	public AppControllManager() {
	}

	/**
	 * Called on each user activity. While someone is logged in, it pushes the logout deadline to
	 * TIMEOUT minutes from now, since scheduling a GWT Timer again cancels its pending run. Once
	 * nobody is logged in, it stops the countdown.
	 */
	public void onActivity() {
		if (UserManager.getInstance().isLogged()){
			if (timer == null) {
				timer = new Timer() {
					public void run() {
						// Raised before the user is cleared because onAddLog builds the entry's
						// author from the current user.
						eventBus.addLog(Action.DISCONNECTION, "timeout ["+TIMEOUT+"min]");
						UserManager.getInstance().setCurrentUser(null);
						eventBus.goToPageLogin();
						eventBus.setStatusConnection(null, false);
						Window.alert(constants.logoutInactivity());
					}
				};
				timer.schedule(TIMEOUT * 60 * 1000);
			} else
				timer.schedule(TIMEOUT * 60 * 1000);
		}else if (timer!=null)
			timer.cancel();
	}

	/**
	 * Sends one audit entry to the log service. The author is the login followed by the group in
	 * parentheses: login admin in group ops gives "admin (ops)", and with nobody logged in, Java
	 * string concatenation yields "null ()". Success needs no action, and a failure is only shown
	 * in an alert.
	 */
	public void onAddLog(Action action, String detail) {
		if (logService == null)
			logService = GWT.create(LogService.class);
		Log newLog = new Log();
		newLog.setLoginAuthor(UserManager.getInstance().getLogin() + " "
				+ "(" + UserManager.getInstance().getGroupName() + ")");
		newLog.setAction(action.name());
		newLog.setDetail(detail);
		AsyncCallback<Void> callback = new AsyncCallback<Void>() {
			public void onFailure(Throwable caught) {
				Window.alert("log error : " + caught.toString());
			}

			@Override
			public void onSuccess(Void v) {
			}
		};
		logService.addLog(newLog, callback);
	}

	/**
	 * Re-checks the login and encrypted password already stored for the current user and, when the
	 * server returns a user, opens the main page with that fresh proxy.
	 */
	public void onRefreshLastActivityUser() {
		final String login = UserManager.getInstance().getLogin();
		final String password = UserManager.getInstance().getPassword();

		// Initialize once with a private event bus; this check skips initialization on later
		// calls.
		if (requestFactory.getEventBus() == null)
			requestFactory.initialize(new SimpleEventBus());
		UserRequest userRequest = requestFactory.getUserRequest();
		// with() names the property paths the server must send, so the proxy carries its group and
		// the group's and user's allowed sites and types that UserManager reads.
		Request<UserProxy> request = userRequest
				.checkWithEncryptedPaswword(login, password).with("group",
						"siteAllowed", "group.siteAllowed",
						"group.typeAllowed");
		request.fire(new Receiver<UserProxy>() {
			@Override
			public void onSuccess(UserProxy response) {
				// Stored even when null, so a failed check leaves the client logged out before the
				// login page is shown.
				UserManager.getInstance().setCurrentUser(response);
				if (response == null) {
					Window.alert(constants.failRefreshUserPleaseReconnect());
					eventBus.setStatusConnection("", false);
					eventBus.goToPageLogin();
					eventBus.addLog(
							Action.CONNECTION,
							"refresh user fail ["
									+ login + "]");
				} else
					eventBus.goToPageMainCourante();

			}
		});
	}

	/**
	 * Same check as onRefreshLastActivityUser, but a successful result only replaces the stored
	 * user and leaves the current page as it is.
	 */
	public void onRefreshUserWithoutChangePassword() {
		final String login = UserManager.getInstance().getLogin();
		final String password = UserManager.getInstance().getPassword();

		if (requestFactory.getEventBus() == null)
			requestFactory.initialize(new SimpleEventBus());
		UserRequest userRequest = requestFactory.getUserRequest();
		Request<UserProxy> request = userRequest
				.checkWithEncryptedPaswword(login, password).with("group",
						"siteAllowed", "group.siteAllowed",
						"group.typeAllowed");
		request.fire(new Receiver<UserProxy>() {
			@Override
			public void onSuccess(UserProxy response) {
				UserManager.getInstance().setCurrentUser(response);
				if (response == null) {
					Window.alert(constants.failRefreshUserPleaseReconnect());
					eventBus.setStatusConnection("", false);
					eventBus.goToPageLogin();
					eventBus.addLog(
							Action.CONNECTION,
							"refresh user fail ["
									+ login + "]");
				}

			}
		});
	}

	/**
	 * Checks the login and password passed in by the caller through the check request rather than
	 * the encrypted variant; a null result is handled as in the other refresh handlers.
	 */
	public void onRefreshUser(final String login, String password) {

		if (requestFactory.getEventBus() == null)
			requestFactory.initialize(new SimpleEventBus());
		UserRequest userRequest = requestFactory.getUserRequest();
		Request<UserProxy> request = userRequest.check(login, password).with(
				"group", "siteAllowed", "group.siteAllowed",
				"group.typeAllowed");
		request.fire(new Receiver<UserProxy>() {
			@Override
			public void onSuccess(UserProxy response) {
				UserManager.getInstance().setCurrentUser(response);
				if (response == null) {
					Window.alert(constants.failRefreshUserPleaseReconnect());
					eventBus.setStatusConnection("", false);
					eventBus.goToPageLogin();
					eventBus.addLog(
							Action.CONNECTION,
							"refresh user fail ["
									+ login + "]");
				}

			}
		});
	}
	
	/**
	 * Asks the server to reload its database configuration and returns to the login page once it
	 * has; errors are only reported in an alert.
	 */
	public void onReloadDB(){
		if (crudService == null)
			crudService = GWT.create(CrudService.class);
		AsyncCallback<Void> callback = new AsyncCallback<Void>() {
			public void onFailure(Throwable caught) {
				Window.alert("reload DB error : " + caught.toString());
			}

			@Override
			public void onSuccess(Void v) {
				eventBus.goToPageLogin();
			}
		};
		crudService.reloadConfDB(callback);

	}

}
