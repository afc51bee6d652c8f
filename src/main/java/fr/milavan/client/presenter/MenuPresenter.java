/*
 * Handles the menu bar. An incoming setStatusConnection event updates the view's login display,
 * and logout clears the UserManager singleton's current user before sending the app to the login
 * page. The navigation methods fire event bus events, either directly or after a UserManager
 * permission check, and a refused check shows a localized alert instead.
 */
package fr.milavan.client.presenter;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.mvp4g.client.annotation.Presenter;
import com.mvp4g.client.presenter.BasePresenter;

import fr.milavan.client.JaguardsEventBus;
import fr.milavan.client.UserManager;
import fr.milavan.client.internationalization.JaguardsConstants;
import fr.milavan.client.view.MenuView;
import fr.milavan.client.view.interfaces.IMenuView;
import fr.milavan.shared.Action;

/**
 * Menu's presenter
 */
@Presenter(view = MenuView.class)
public class MenuPresenter extends BasePresenter<IMenuView, JaguardsEventBus> implements IMenuView.IMenuPresenter {

	/**
	 * The GWT-generated constants give the localized alert text for refused pages.
	 */
	private JaguardsConstants constants = GWT.create(JaguardsConstants.class);
	
	
	/**
	 * The mvp4g handler for the setStatusConnection event passes the login and logged-in flag
	 * straight to the view.
	 */
	public void onSetStatusConnection(String login, boolean isLogged) {
		view.setStatusConnection(login, isLogged);
	}

	@Override
	public void logout() {
		// The disconnection is logged before the current user is set to null. After that,
		// isConnected returns false.
		eventBus.addLog(Action.DISCONNECTION, "logout (via bouton \"se déconnecter\")");
 		UserManager.getInstance().setCurrentUser(null);
		eventBus.goToPageLogin();
		// The presenter resets the view itself, to an empty login and disconnected, rather than
		// waiting for a setStatusConnection event.
		view.setStatusConnection("",false);
		eventBus.activity();
	}

	@Override
	public boolean isConnected() {
		// Connection status depends only on whether UserManager holds a non-null current user.
		if(UserManager.getInstance().getCurrentUser() != null) {
			return true;
		}
		return false;
	}

	@Override
	public void goToPageLogin() {
		// The login, main and document pages are reached without any permission check.
		eventBus.goToPageLogin();
	}
	
	@Override
	public void goToPageMainCourante() {
		eventBus.goToPageMainCourante();
	}
	
	@Override
	public void goToPageDocument() {
		eventBus.goToPageDocument();
	}

	@Override
	public void goToPageProfil() {		
		// Each page uses its own check: canAccessPageProfil here, canAccessPageGroup, Site, Type,
		// Log, AdminDocument and canAccessAdministration for the others. When refused, an alert is
		// shown and no navigation event is fired.
		if(UserManager.getInstance().canAccessPageProfil()){
			eventBus.goToPageUser();
		} else {
			Window.alert(constants.insufficientAccessRightsForAccessToThisPage());
		}
	}	

	@Override
	public void goToPageAccessRights() {		
		if(UserManager.getInstance().canAccessPageGroup()){
			eventBus.goToPageGroup();
		} else {
			Window.alert(constants.insufficientAccessRightsForAccessToThisPage());
		}
	}	

	@Override
	public void goToPageSite() {		
		if(UserManager.getInstance().canAccessPageSite()){
			eventBus.goToPageSite();
		} else {
			Window.alert(constants.insufficientAccessRightsForAccessToThisPage());
		}
	}

	@Override
	public void goToPageType() {		
		if(UserManager.getInstance().canAccessPageType()){
			eventBus.goToPageType();
		} else {
			Window.alert(constants.insufficientAccessRightsForAccessToThisPage());
		}
	}

	@Override
	public void goToPageAdminDocument() {		
		if(UserManager.getInstance().canAccessPageAdminDocument()){
			eventBus.goToPageAdminDocument();
		} else {
			Window.alert(constants.insufficientAccessRightsForAccessToThisPage());
		}
	}
	
	@Override
	public void goToPageLog() {		
		if(UserManager.getInstance().canAccessPageLog()){
			eventBus.goToPageLog();
		} else {
			Window.alert(constants.insufficientAccessRightsForAccessToThisPage());
		}
	}
	
	@Override
	public void goToPageDemo() {
		if(UserManager.getInstance().canAccessAdministration()){
			eventBus.goToPageDemo();
		} else {
			Window.alert(constants.insufficientAccessRightsForAccessToThisPage());
		}
	}
}
