/*
 * Holds the logged-in user for the whole client and answers permission questions from it. A single
 * lazily created instance stores the UserProxy, where null means logged out. With no user, the
 * getters fall back to null, 0 or an empty string. Permission checks read the integer crud values
 * of the user's group. Page access needs any nonzero value, while the create, edit and view checks
 * decode specific values through three private helpers.
 */
package fr.milavan.client;

import fr.milavan.client.proxy.GroupProxy;
import fr.milavan.client.proxy.SiteProxy;
import fr.milavan.client.proxy.TypeProxy;
import fr.milavan.client.proxy.UserProxy;

import java.util.Set;

public class UserManager {
	/**
	 * Created on the first getInstance call and shared by every caller afterwards.
	 */
	private static UserManager instance = null;
	private UserProxy currentUser;

	private UserManager() {
	}

	public static UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}

	/**
	 * Passing null logs the user out; AppControllManager does this on timeout and when a refresh
	 * returns no user.
	 */
	public void setCurrentUser(UserProxy currentUser) {
		this.currentUser = currentUser;
	}

	public UserProxy getCurrentUser() {
		return currentUser;
	}

	public String getLogin() {
		if (currentUser != null)
			return currentUser.getLogin();
		else
			return null;
	}

	public String getPassword() {
		if (currentUser != null)
			return currentUser.getPassword();
		else
			return null;
	}

	public boolean isLogged() {
		if (currentUser == null)
			return false;
		else
			return true;
	}

	public long getLastActivity() {
		if (currentUser != null)
			return currentUser.getLastActivity();
		else
			return 0;
	}

	public GroupProxy getGroup() {
		if (currentUser != null)
			return currentUser.getGroup();
		else
			return null;
	}

	/**
	 * Empty string when there is no user or group, so log authors then end with "()".
	 */
	public String getGroupName() {
		if (getGroup() != null)
			return getGroup().getName();
		else
			return "";
	}

	/**
	 * Merges the user's own allowed sites into the set returned by the group and returns that same
	 * set, giving the union; null when there is no group.
	 */
	public Set<SiteProxy> getSitesAllowed() {
		if (getGroup() != null) {
			Set<SiteProxy> res = getGroup().getSiteAllowed();
			res.addAll(currentUser.getSiteAllowed());
			return res;
		} else
			return null;

	}

	public Set<TypeProxy> getTypesAllowed() {
		if (getGroup() != null)
			return getGroup().getTypeAllowed();
		else
			return null;
	}

	public boolean canAccessPageProfil() {
		// Any nonzero crud value opens the page, even a value such as 2 that isViewable rejects;
		// the proxy's group must have been loaded.
		if (isLogged() && currentUser.getGroup().getCrudUser() != 0)
			return true;
		else
			return false;
	}

	public boolean canAccessPageGroup() {
		if (isLogged() && currentUser.getGroup().getCrudGroup() != 0)
			return true;
		else
			return false;
	}

	public boolean canAccessPageSite() {
		if (isLogged() && currentUser.getGroup().getCrudSite() != 0)
			return true;
		else
			return false;
	}

	public boolean canAccessPageType() {
		if (isLogged() && currentUser.getGroup().getCrudType() != 0)
			return true;
		else
			return false;
	}

	/**
	 * Reads the upload-document value, the same one canAccessPageUploadDoc checks.
	 */
	public boolean canAccessPageAdminDocument() {
		if (isLogged() && currentUser.getGroup().getCrudUploadDoc() != 0)
			return true;
		else
			return false;
	}

	public boolean canAccessPageLog() {
		if (isLogged() && currentUser.getGroup().getCrudLog() != 0)
			return true;
		else
			return false;
	}

	public boolean canAccessPageUploadDoc() {
		if (isLogged() && currentUser.getGroup().getCrudUploadDoc() != 0)
			return true;
		else
			return false;
	}

	/**
	 * True as soon as any one of the six page checks passes.
	 */
	public boolean canAccessAdministration() {
		if (!canAccessPageProfil() && !canAccessPageGroup()
				&& !canAccessPageSite() && !canAccessPageType()
				&& !canAccessPageLog() && !canAccessPageUploadDoc())
			return false;
		else
			return true;
	}

	/**
	 * Message rights are decoded only by these helpers; there is no page-access check for
	 * messages.
	 */
	public boolean isCreatableMessage() {
		if (isLogged())
			return isCreatable(currentUser.getGroup().getCrudMessage());
		else
			return false;
	}

	public boolean isEditableMessage() {
		if (isLogged())
			return isEditable(currentUser.getGroup().getCrudMessage());
		else
			return false;
	}

	public boolean isViewableMessage() {
		if (isLogged())
			return isViewable(currentUser.getGroup().getCrudMessage());
		else
			return false;

	}

	public boolean isCreatableUser() {
		if (isLogged())
			return isCreatable(currentUser.getGroup().getCrudUser());
		else
			return false;
	}

	public boolean isEditableUser() {
		if (isLogged())
			return isEditable(currentUser.getGroup().getCrudUser());
		else
			return false;
	}

	public boolean isViewableUser() {
		if (isLogged())
			return isViewable(currentUser.getGroup().getCrudUser());
		else
			return false;

	}

	public boolean isCreatableGroup() {
		if (isLogged())
			return isCreatable(currentUser.getGroup().getCrudGroup());
		else
			return false;
	}

	public boolean isEditableGroup() {
		if (isLogged())
			return isEditable(currentUser.getGroup().getCrudGroup());
		else
			return false;
	}

	public boolean isViewableGroup() {
		if (isLogged())
			return isViewable(currentUser.getGroup().getCrudGroup());
		else
			return false;

	}

	public boolean isCreatableSite() {
		if (isLogged())
			return isCreatable(currentUser.getGroup().getCrudSite());
		else
			return false;
	}

	public boolean isEditableSite() {
		if (isLogged())
			return isEditable(currentUser.getGroup().getCrudSite());
		else
			return false;
	}

	public boolean isViewableSite() {
		if (isLogged())
			return isViewable(currentUser.getGroup().getCrudSite());
		else
			return false;

	}

	public boolean isCreatableType() {
		if (isLogged())
			return isCreatable(currentUser.getGroup().getCrudType());
		else
			return false;
	}

	public boolean isEditableType() {
		if (isLogged())
			return isEditable(currentUser.getGroup().getCrudType());
		else
			return false;
	}

	public boolean isViewableType() {
		if (isLogged())
			return isViewable(currentUser.getGroup().getCrudType());
		else
			return false;

	}

	/**
	 * Reads the upload-document value, as isEditableUploadDoc does.
	 */
	public boolean isEditableDocument() {
		if (isLogged())
			return isEditable(currentUser.getGroup().getCrudUploadDoc());
		else
			return false;
	}

	public boolean isViewableLog() {
		if (isLogged())
			return isViewable(currentUser.getGroup().getCrudLog());
		else
			return false;

	}

	public boolean isEditableUploadDoc() {
		if (isLogged())
			return isEditable(currentUser.getGroup().getCrudUploadDoc());
		else
			return false;
	}

	/**
	 * Values 4 and above allow creation. Traced through the three helpers, 7 passes all of them, 5
	 * allows create and view, 6 create and edit, and 2 only edit.
	 */
	private boolean isCreatable(int rights) {
		if (rights > 3)
			return true;
		else
			return false;
	}

	private boolean isEditable(int rights) {

		// True for 2, 3 and anything from 6 up, so 4 and 5 allow creation without editing.
		if (rights == 2 || rights == 3 || rights > 5)
			return true;
		else
			return false;
	}

	private boolean isViewable(int rights) {
		// Odd values are viewable, e.g. 1, 3, 5, 7; negative odd values give -1 under Java's
		// remainder and so are not.
		if (rights % 2 == 1)
			return true;
		else
			return false;
	}

}
