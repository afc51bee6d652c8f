/*
 * Gives the GWT client its localized strings. GWT.create on this interface builds an
 * implementation that reads each value from the properties file of the active locale. Presenters
 * such as MenuPresenter hold one instance and pass its strings to Window.alert or to their views.
 * A method with no matching key is reported when the GWT compiler generates that implementation.
 */
package fr.milavan.client.internationalization;

import com.google.gwt.i18n.client.Constants;

/**
 * Class containing internationalized constants. For each constants, there is a method corresponding to the key used in the .properties file.
 * 
 */

public interface JaguardsConstants extends Constants {

	/**
	 * The lookup key is the method name exactly as written, including its case and spelling.
	 * Renaming a method therefore means renaming its key in every locale's properties file.
	 */
	String currentLanguage();
	String french();
	String english();
	
	//Titre objet
	String message();
	String messages();
	String profile();
	String profiles();
	String group();
	String groups();
	String location();
	String locations();
	String type();
	String types();
	String logs();
	String adminDB();
	String enabled();
	String disabled();
	String update();
	//Boutons
	String show();
	String hide();
	String good();
	String bad();
	String yes();
	String no();
	//Generaux
	String loading();
	String insufficientAccessRights();
	String validate();

	
	String state();
	String changeState();
	String all();
	String holdCtrlToSelectMultiple();

	// Obligatoires
	String pleaseEnterTitle();
	/**
	 * These are form validation messages: a required field left empty, text over its length limit,
	 * passwords that differ, or a group name already taken.
	 */
	String pleaseEnterShorterTitle();
	String pleaseEnterDescription();
	String pleaseEnterShorterDescription();
	String pleaseSelectSite();
	String pleaseSelectTypes();
	String pleaseEnterComment();
	String pleaseEnterShorterComment();
	String pleaseEnterLogin();
	String pleaseEnterFirstName();
	String pleaseEnterLastName();
	String pleaseEnterMail();
	String pleaseEnterPassword();
	String pleaseEnterRepeatPassword();
	String passwordDifferent();
	String pleaseEnterGroupName();
	String groupNameAlreadyExists();
	String pleaseEnterSiteName();
	String pleaseEnterTypeName();
	String pleaseEnterBackgroundColor();

	// Log
	String successCreateMessage();
	String failCreateMessage();
	String successClosureMessage();
	String failClosureMessage();
	String successAddComment();
	String failAddComment();
	String successAddType();
	String failAddType();
	String successGeneratePdf();
	String failGeneratePdf();
	
	String successCreateUser();
	String failCreateUser();
	String failCreateUserGroupNotFound();
	String successUpdateUser();
	String failUpdateUser();
	String failUpdateUserGroupNotFound();
	String failUpdateUserUserNotFound();
	
	/**
	 * PageGroupPresenter first logs the outcome, then chooses between the success and fail string
	 * of each pair using the Boolean the server returns for create or update.
	 */
	String successCreateGroup();
	String failCreateGroup();
	String successUpdateGroup();
	String failUpdateGroup();
	
	String successCreateSite();
	String failCreateSite();
	String successUpdateSite();
	String failUpdateSite();
	
	String successCreateType();
	String failCreateType();
	String successUpdateType();
	String failUpdateType();
	
	/**
	 * These messages cover admin group and admin profile creation. Each outcome, including a
	 * partial success, has its own key rather than one generic failure.
	 */
	String wrongFormatBack();
	String failWhileRetrievingGroupAdminRights();
	String successCreateProfileAdmin();
	String failCreateProfileAdmin();
	String profileAdminAlreadyExist();
	String groupAdminAlreadyExistWithoutAdminRightsAccess();
	String groupAdminAlreadyExistWithAdminRightsAccess();
	String failCreateGroupAdminAfterCreation();
	String successCreateGroupAdmin();
	String successCreateGroupAdminFailCreationProfileAdmin();
	String failCreateGroupAdmin();
	    
	// Divers
	String badLoginPassword();
	String accountDisabled();
	String DBConfigFailClickToReload();
	String remainingCharacters();
	String openMessages();
	String closedMessages();
	String typeAdded();
	String seizedBy();
	String by();
	String reviewedBy();
	String noComment();
	String closedBy();
	String onDate();
	String atDate();
	String userNotFound();
	
	String toggleComments();
	String addType();
	String comment();
	String close();
	String downloadPDF();
	String selectASite();
	
	/**
	 * The twelve month names are separate keys in calendar order, so each locale translates each
	 * month on its own.
	 */
	String january();
	String febuary();
	String march();
	String april();
	String may();
	String june();
	String july();
	String august();
	String september();
	String october();
	String november();
	String december();
	
 	String changePassword();
	String loginAvailable();
	String loginUnavailable();
	String firstName();
	String lastName();
	String mail();
	String password();

	String create();
	String edit();
	String view();
	
	
	// Administration
	String manageDocuments();
	String locationDoesntExist();
	String typeDoesntExist();
	
	String white();
	String black();
	String textColor();
	String backgroundColor();
	
	String userManual();
	String securityGuide();
	String serviceRequest();
	
	String createProfileAdmin();
	String createGroupAndProfileAdmin();
	
	String logoutInactivity();
	String failRefreshUserPleaseReconnect();
	
	//Header
	String connect();
	String disconnect();
	/**
	 * MenuPresenter shows this string in an alert whenever a permission check refuses a page.
	 */
	String insufficientAccessRightsForAccessToThisPage();

}
