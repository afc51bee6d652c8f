/*
 * Drives the user administration page: it answers the view's calls by firing RequestFactory
 * requests and pushing each result back to the view, logging outcomes on the app event bus. Create
 * and update chain lookups first (group by name, then user by login) and write only when each
 * lookup returns non-null. Pagination keeps currentPage and nbUser as shared state:
 * generatePagination must run first to fill nbUser, after which the previous, next, numbered and
 * last page methods recompute the page count and fetch their slice through getUser. Each entry
 * point initializes the factory's event bus on first use.
 */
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
import fr.milavan.client.proxy.UserProxy;
import fr.milavan.client.stub.GroupRequest;
import fr.milavan.client.stub.SiteRequest;
import fr.milavan.client.stub.UserRequest;
import fr.milavan.client.view.PageUserView;
import fr.milavan.client.view.interfaces.IPageUserView;
import fr.milavan.shared.Action;

import java.util.List;
import java.util.Set;

/**
 * User page presenter
 * Handles the user page actions
 *
 */

@Presenter(view = PageUserView.class)
public class PageUserPresenter extends LazyPresenter<IPageUserView, JaguardsEventBus> implements IPageUserView.IPageUserPresenter {

    /**
     * Both fields are built by GWT deferred binding, so they resolve to generated implementations
     * of these interfaces at compile time.
     */
    private JaguardsConstants constants = GWT.create(JaguardsConstants.class);
    private CrudRequestFactory requestFactory = GWT.create(CrudRequestFactory.class);

    /**
     * Page size used both to count pages and to compute the offset of each slice, so changing it
     * changes both together.
     */
    private final int NB_ELEM_PER_PAGE = 3; //nb element per page
    /**
     * One-based page index; it stays 0 until generatePagination succeeds and sets it to 1.
     */
    private int currentPage; //current page
    /**
     * User count cached by the last generatePagination call; the navigation methods compute the
     * page count from it and never refresh it themselves.
     */
    private int nbUser; //nb user in DB

    /**
     * Handles the goToPageUser event: it places this view as the root body, then asks the view to
     * load its content.
     */
    public void onGoToPageUser() {
        eventBus.setBody(view);
        view.loadPage();
    }

	@Override
	public void generatePagination() {//Permit to set number page

		//Send a request to server
        if (requestFactory.getEventBus() == null) {
            // RequestFactory needs an event bus before any request is built; once it is set, the
            // null check skips this on later calls.
            requestFactory.initialize(new SimpleEventBus());
        }
        UserRequest userRequest = requestFactory.getUserRequest();
        // Only the total count is fetched here; the users themselves are loaded separately through
        // getUser.
        Request<Integer> request = userRequest.getUserCount();
        request.fire(new Receiver<Integer>() {

            @Override
            public void onSuccess(Integer result) {
                //Calculate number page and current page
                int nbPage = getNbPage(result, NB_ELEM_PER_PAGE);
                // With 7 users and 3 per page, getNbPage gives 3, so the view shows page 1 of 3.
                nbUser = result;
                currentPage = 1;

                //Display on screen
                view.displayPagination(currentPage, nbPage);
            }
        });
	}

	/**
	 * The role name is resolved to a group on the server first, and the user is created only if
	 * that group exists.
	 */
	@Override
	public void createUser(final String login,final String firstName,final String lastName, final String mail, final String roleName, final String password, final Set<SiteProxy> siteAllowed, final boolean enabled) {
        //Send a request to server
        if (requestFactory.getEventBus() == null) {
            requestFactory.initialize(new SimpleEventBus());
        }
        GroupRequest groupRequest = requestFactory.getGroupRequest();
        Request<GroupProxy> request = groupRequest.findByName(roleName);
        request.fire(new Receiver<GroupProxy>() {

            @Override
            public void onSuccess(GroupProxy group) {
        
                // A missing group logs a failure and alerts, and no user request is sent.
                if (group == null) {
                	eventBus.addLog(Action.CREATE_USER, "échec [login:" + login + "]");
                    Window.alert(constants.failCreateUserGroupNotFound());
                } else {

                    //Send a new request to server
                    UserRequest userRequest = requestFactory.getUserRequest();
                    // The new proxy is created in the same request context that later fires
                    // create, so its edits travel with that call.
                    UserProxy userProxy = userRequest.create(UserProxy.class);
                    userProxy.setLogin(login);
                    userProxy.setFirstName(firstName);
                    userProxy.setLastName(lastName);
                    userProxy.setMail(mail);
                    userProxy.setGroup(group);
                    userProxy.setPassword(password);
                    userProxy.setSiteAllowed(siteAllowed);
                    userProxy.setEnabled(enabled);
                    // New users always start with help shown.
                    userProxy.setShowHelp(true);
                    Request<Boolean> request = userRequest.create(userProxy);
                    request.fire(new Receiver<Boolean>() {

                        @Override
                        public void onSuccess(Boolean response) {
                            // On true the page reloads so the new user appears; on false only a
                            // failure is logged and alerted.
                            if (response == true) {
                            	eventBus.addLog(Action.CREATE_USER, "succès [login:" + login + "]");
                                Window.alert(constants.successCreateUser());
                                view.loadPage();
                            } else {
                            	eventBus.addLog(Action.CREATE_USER, "échec [login:" + login + "]");
                                Window.alert(constants.failCreateUser());
                            }
                        }
                    });
                }
            }
        });
	}

	/**
	 * Three requests run in sequence: find the group, find the user by login, then send the edited
	 * user.
	 */
	@Override
	public void updateUser(final String login,final String firstName,final String lastName, final String mail, final Set<SiteProxy> siteAllowed, final String groupName, final boolean enabled) {
	
        //Send a request to server
        if (requestFactory.getEventBus() == null) {
            requestFactory.initialize(new SimpleEventBus());
        }
        GroupRequest groupRequest1 = requestFactory.getGroupRequest();
        Request<GroupProxy> request = groupRequest1.findByName(groupName);
        request.fire(new Receiver<GroupProxy>() {

            @Override
            public void onSuccess(GroupProxy group) {
                if (group == null) {
                	eventBus.addLog(Action.UPDATE_USER, "échec [login:" + login + "]");
                    Window.alert(constants.failUpdateUserGroupNotFound());
                } else {
                    UserRequest userRequest1 = requestFactory.getUserRequest();
                    Request<UserProxy> request = userRequest1.findByLogin(login);
                    request.fire(new Receiver<UserProxy>() {

                        @Override
                        public void onSuccess(UserProxy user) {
                            if (user == null) {
                                eventBus.addLog(Action.UPDATE_USER, "échec [login:" + login + "]");
                                Window.alert(constants.failUpdateUserUserNotFound());
                            } else {
                                UserRequest userRequest2 = requestFactory.getUserRequest();
                                // Proxies returned by a request are read-only, so edit() gives a
                                // writable copy bound to the new context that fires the update.
                                UserProxy userUpdated = userRequest2.edit(user);

                                userUpdated.setLogin(login);
                                userUpdated.setFirstName(firstName);
                                userUpdated.setLastName(lastName);
                                userUpdated.setMail(mail);
                                userUpdated.setSiteAllowed(siteAllowed);
                                userUpdated.setGroup(group);
                                // Password is sent as an empty string on this path; a new password
                                // is sent only by updatePassword.
                                userUpdated.setPassword("");
                                // The enabled flag is applied only when the edited user is not the
                                // logged-in one, so the current user keeps the enabled state that
                                // was loaded.
                                if (!UserManager.getInstance().getLogin().equals(user.getLogin())) {
                                    userUpdated.setEnabled(enabled);
                                }

                                Request<Boolean> request = userRequest2.update(userUpdated);
                                request.fire(new Receiver<Boolean>() {

                                    @Override
                                    public void onSuccess(Boolean response) {
                                        if (response == true) {
                                            // When the logged-in user edited their own account,
                                            // the session copy is refreshed without touching the
                                            // password.
                                            if (UserManager.getInstance().getLogin().equals(login)) {
                                            	eventBus.refreshUserWithoutChangePassword();
                                            }
                                            eventBus.addLog(Action.UPDATE_USER, "succès [login:" + login + "]");
                                            Window.alert(constants.successUpdateUser());
                                            view.loadPage();
                                        } else {
                                            eventBus.addLog(Action.UPDATE_USER, "échec [login:" + login + "]");
                                            Window.alert(constants.failUpdateUser());
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
	}

	/**
	 * Same lookup-then-edit pattern as updateUser, but only the password field is changed.
	 */
	@Override
    public void updatePassword(final String login, final String password) {

        //Send a request to server
        if (requestFactory.getEventBus() == null) {
            requestFactory.initialize(new SimpleEventBus());
        }
        UserRequest userRequest1 = requestFactory.getUserRequest();
        Request<UserProxy> request = userRequest1.findByLogin(login);
        request.fire(new Receiver<UserProxy>() {

            @Override
            public void onSuccess(UserProxy user) {
                if (user == null) {
                    eventBus.addLog(Action.UPDATE_USER, "échec [login:" + login + "]");
                    Window.alert(constants.failUpdateUserUserNotFound());
                } else {
                    UserRequest userRequest2 = requestFactory.getUserRequest();
                    UserProxy userUpdated = userRequest2.edit(user);
                    userUpdated.setPassword(password);

                    Request<Boolean> request = userRequest2.update(userUpdated);
                    request.fire(new Receiver<Boolean>() {

                        @Override
                        public void onSuccess(Boolean response) {
                            if (response == true) {
                                if (UserManager.getInstance().getLogin().equals(login)) {
                                	// The logged-in user is refreshed with the new password when
                                	// they changed their own; unlike the other writes, the page is
                                	// not reloaded.
                                	eventBus.refreshUser(login, password);
                                }
                                eventBus.addLog(Action.UPDATE_USER, "succès [login:" + login + "]");
                                Window.alert(constants.successUpdateUser());
                            } else {
                                eventBus.addLog(Action.UPDATE_USER, "échec [login:" + login + "]");
                                Window.alert(constants.failUpdateUser());
                            }
                        }
                    });
                }
            }
        });
    }

	@Override
	public void checkAvailability(String login) {
		//Send a request to server
        if (requestFactory.getEventBus() == null) {
            requestFactory.initialize(new SimpleEventBus());
        }
        UserRequest userRequest = requestFactory.getUserRequest();
        // The server's Boolean goes to the view unchanged.
        Request<Boolean> request = userRequest.checkAvailability(login);
        request.fire(new Receiver<Boolean>() {

            @Override
            public void onSuccess(Boolean isAvailable) {
                //Display on view
                view.loginAvailable(isAvailable);
            }
        });
	}

	/**
	 * Sites, then groups, then the first page of users are loaded one after another, so both lists
	 * are set in the view before any user is displayed.
	 */
	@Override
	public void getAllSitesAllRoleGetAllUser() {
		//Send a request to server
        if (requestFactory.getEventBus() == null) {
            requestFactory.initialize(new SimpleEventBus());
        }
        SiteRequest siteRequest = requestFactory.getSiteRequest();
        Request<List<SiteProxy>> request = siteRequest.findAllSite();
        request.fire(new Receiver<List<SiteProxy>>() {

            @Override
            public void onSuccess(List<SiteProxy> listSites) {
                view.setListSite(listSites);
                
                //Send a request to server
                GroupRequest groupRequest = requestFactory.getGroupRequest();
                Request<List<GroupProxy>> request = groupRequest.findAllGroup();
                request.fire(new Receiver<List<GroupProxy>>() {

                    @Override
                    public void onSuccess(List<GroupProxy> listGroup) {
                        // The first slice starts at offset 0 with the fixed page size.
                        view.setListGroup(listGroup);

                        //Send a request to server
                        getUser(0, NB_ELEM_PER_PAGE);
                    }
                });
            }
        });
	}
     
    //method to click on previous link
	@Override
	public void previousPage() {
		//Calculate number page
		int nbPage = getNbPage(nbUser, NB_ELEM_PER_PAGE);
		
		//Update current element and pages	
		if(currentPage > 1){
			// On page 1 the index stays at 1, so the first slice (offset 0) is fetched again.
			currentPage--;
		}

		//Ask few elements according current page
        getUser((currentPage - 1) * NB_ELEM_PER_PAGE, NB_ELEM_PER_PAGE);
		
		//Display on view
		view.displayPagination(currentPage, nbPage);
	}

	@Override
	public void nextPage() {
		//Calculate number page
		int nbPage = getNbPage(nbUser, NB_ELEM_PER_PAGE);
		
		//Update current element and pages	
		if(currentPage < nbPage){
			// The index stops at nbPage; with 7 users, page 3 stays 3 and the offset is (3 - 1) *
			// 3 = 6.
			currentPage++;
		}

		//Ask few elements according current page
		getUser((currentPage - 1) * NB_ELEM_PER_PAGE, NB_ELEM_PER_PAGE);

		//Display on view
		view.displayPagination(currentPage, nbPage);
	}

	/**
	 * numPage is used as given with no range check; page 2 gives offset (2 - 1) * 3 = 3.
	 */
	@Override
	public void getUserPage(int numPage) {
		//Calculate number page
		int nbPage = getNbPage(nbUser, NB_ELEM_PER_PAGE);
		
		//Update current element and pages	
		currentPage = numPage;

		//Ask few elements according current page
		getUser((currentPage - 1) * NB_ELEM_PER_PAGE, NB_ELEM_PER_PAGE);

		//Display on view
		view.displayPagination(currentPage, nbPage);
	}

	/**
	 * With nbUser 0, nbPage is 0, so currentPage becomes 0 and the offset passed is -3.
	 */
	@Override
	public void lastPage() {
		//Calculate number page
		int nbPage = getNbPage(nbUser, NB_ELEM_PER_PAGE);
		
		//Update current element and pages	
		currentPage = nbPage;

		//Ask few elements according current page
		getUser((currentPage - 1) * NB_ELEM_PER_PAGE, NB_ELEM_PER_PAGE);

		//Display on view
		view.displayPagination(currentPage, nbPage);
	}
	
	/**
	 * Fetches one slice of users and replaces the panel's content with it.
	 */
	private void getUser(final int indexStart, final int nbElement) { //private method. Permit to get few users according a number element of start and an number element by page
		//Send a request to server
        if (requestFactory.getEventBus() == null) {
            requestFactory.initialize(new SimpleEventBus());
        }
        UserRequest userRequest = requestFactory.getUserRequest();
        // RequestFactory sends referenced proxies only for the paths named in with(), so the
        // group, the group's sites and the user's sites are loaded along with each user.
        Request<List<UserProxy>> request = userRequest.findUser(indexStart, nbElement).with("group", "group.siteAllowed", "siteAllowed");
        request.fire(new Receiver<List<UserProxy>>() {

            @Override
            public void onSuccess(List<UserProxy> listUser) {
            	// The logged range is start and start plus size, e.g. offset 3 logs "[3 - 6]" even
            	// if fewer users come back.
            	eventBus.addLog(Action.READ_USER, "[" + indexStart + " - " + (indexStart + nbElement) + "]");
            	
            	//Clear panel
            	view.clearPanelUser();
            	
            	//Display each user
            	for(UserProxy user : listUser){
            		// Users are shown in the order the server returns them.
            		view.displayOneUser(user);
            	}
            }
        });
	}
	
	/**
	 * Ceiling division of the user count by the page size.
	 */
	private int getNbPage(int nbUser, int nbUserPerPage){ // private method. Permit to get number page according number user in DB and according number element by page 
		//Calculate number page
		int nbPage = 0;
		// 6 users give 6 % 3 == 0, so 2 pages; 7 users give 7 / 3 + 1 = 3 pages; 0 users give 0
		// pages.
		if(nbUser % nbUserPerPage == 0){
			nbPage = nbUser / nbUserPerPage;
		}else{
			nbPage = (nbUser / nbUserPerPage) + 1;
		}
		
		return nbPage;
	}
}
