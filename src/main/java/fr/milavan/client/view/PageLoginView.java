/*
 * Login page. Enter in the login box moves focus to the password box, and Enter there or the
 * sign-in button passes both texts to the presenter's checkSignIn. createView shows the test
 * buttons and progress bars only when TEST_MODE is true. The presenter drives the bars through the
 * incrProgress methods, each raising a percentage kept in this view. A database warning link,
 * whose visibility is mirrored in isWarningVisible, asks the presenter to reload only while it is
 * shown.
 */
package fr.milavan.client.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.DivElement;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import fr.milavan.client.internationalization.JaguardsConstants;
import fr.milavan.client.view.interfaces.IPageLoginView;

/**
 * View the page of login and be able to connect with a user
 * 
 */
public class PageLoginView extends ReverseCompositeView<IPageLoginView.IPageLoginPresenter> implements IPageLoginView {
	private JaguardsConstants constants = GWT.create(JaguardsConstants.class);

	private static PageLoginViewUiBinder uiBinder = GWT.create(PageLoginViewUiBinder.class);
	
	@UiField Anchor anchor_warningDB;
	@UiField TextBox tBox_login;
	@UiField PasswordTextBox ptBox_password;
	@UiField Button button_signIn;
	@UiField Button button_magicConnexion;
	@UiField Button button_init;
	@UiField Button button_createOtherSite;
	@UiField Button button_updateAdmin;
	@UiField Button btn_pull;
	@UiField DivElement div_progressbarSite;
	@UiField DivElement div_progressbarType;
	@UiField DivElement div_progressbarAdmin;
	@UiField DivElement div_progressbarAssoc;
	@UiField FlowPanel fPanel_progressSite;
	@UiField FlowPanel fPanel_progressType;
	@UiField FlowPanel fPanel_progressAdmin;
	@UiField FlowPanel fPanel_progressAssociation;

	/**
	 * Read only by createView, so changing it after that call has no effect on what is shown.
	 */
	private boolean TEST_MODE = false; // <-- TRUE for test, FALSE for prod
	/**
	 * Kept in step with the warning link by setWarningVisible and checked before a reload is
	 * requested; starts true.
	 */
	private boolean isWarningVisible = true;
	/**
	 * The progress percentages only ever grow; nothing in this class resets them.
	 */
	private int percentAdmin = 0;
	private int percentSite = 0;
	private int percentType = 0;
	private int percentAssoc = 0;
	
	interface PageLoginViewUiBinder extends UiBinder<Widget, PageLoginView> {
	}

	public PageLoginView() {
		initWidget(uiBinder.createAndBindUi(this));
	}
	
	public void createView() {
		button_magicConnexion.setVisible(TEST_MODE);
		button_init.setVisible(TEST_MODE);
		button_createOtherSite.setVisible(TEST_MODE);
		button_updateAdmin.setVisible(TEST_MODE);
		UIObject.setVisible(div_progressbarSite, TEST_MODE);
		UIObject.setVisible(div_progressbarType, TEST_MODE);
		UIObject.setVisible(div_progressbarAdmin, TEST_MODE);
		UIObject.setVisible(div_progressbarAssoc, TEST_MODE);
		btn_pull.setVisible(TEST_MODE);
		anchor_warningDB.setTitle(constants.DBConfigFailClickToReload());
	}
	
	@Override
	public void loadPage() {}

	@Override
	public void clearField() {
		tBox_login.setText("");
		ptBox_password.setText("");
	}

	@Override
	public void setWarningVisible(boolean visible) {
		isWarningVisible = visible;
		anchor_warningDB.setVisible(visible);
	}
	
	@Override
	public void incrProgressSite() {
		// Each call adds 17, so after three calls the site bar is 51% wide.
		percentSite+=17;
		fPanel_progressSite.setWidth(percentSite+"%");
	}

	@Override
	public void incrProgressType() {
		// Steps of 15: two calls give a width of 30%.
		percentType+=15;
		fPanel_progressType.setWidth(percentType+"%");
	}

	@Override
	public void incrProgressAdmin() {
		// Steps of 50, so the second call fills the bar.
		percentAdmin+=50;
		fPanel_progressAdmin.setWidth(percentAdmin+"%");
	}
	@Override
	public void incrProgressAssoc() {
		// A single call fills the bar to 100%.
		percentAssoc+=100;
		fPanel_progressAssociation.setWidth(percentAssoc+"%");
	}
	
	@UiHandler("tBox_login") public void onKeyUpEnterLogin(KeyUpEvent e) {
		if (e.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
			// Enter here only moves on to the password; signing in waits for Enter in the password
			// box.
			ptBox_password.setFocus(true);
		}
	}
	
	@UiHandler("ptBox_password") public void onKeyUpEnterPassword(KeyUpEvent e) {
		if (e.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
			presenter.checkSignIn(tBox_login.getText(), ptBox_password.getText());
		}
	}
	
	@UiHandler("button_signIn")
	public void onClickButtonSignIn(ClickEvent e) {
		presenter.checkSignIn(tBox_login.getText(), ptBox_password.getText());
	}

	@UiHandler("button_magicConnexion")
	public void onClickButtonMagicConnection(ClickEvent e) {
		// Fills both fields, then fires the received ClickEvent on the sign-in button so its
		// handler submits these values through the normal sign-in path.
		tBox_login.setText("admin");
		ptBox_password.setText("*");
		button_signIn.fireEvent(e);
	}
	
	@UiHandler("button_init")
	public void onClickButtonInit(ClickEvent e) {
		// Same shortcut as above with a different account.
		tBox_login.setText("pompier1");
		ptBox_password.setText("*");
		button_signIn.fireEvent(e);
	}
	
	@UiHandler("button_createOtherSite")
	public void onClickButtonInitDbWithRequestFactory(ClickEvent e) {
		// Window.alert blocks until it is dismissed, so the first database initialization step
		// starts only after the message is closed.
		Window.alert("Création de OtherSite !!");
		presenter.initDbStep1();
	}
	
	@UiHandler("button_updateAdmin")
	public void onClickButtonUpdateAdmin(ClickEvent e) {
		presenter.initDbStep2();
	}
	
	@UiHandler("btn_pull")
	public void onClickBtnPull(ClickEvent e) {
		String login 	  ="admin";
		String password   ="PASSWORD_HASH_PLACEHOLDER";
		String idMessage  ="3";
		String namePDF    ="hello.pdf";
		
		// Replaces the current history entry with a request to the /dl path, passing login,
		// password, message id and file name as query parameters.
		Window.Location.replace("/dl?login="+login+"&password="+password+"&idMessage="+idMessage+"&namePDF="+namePDF);
	}
	
	@UiHandler("anchor_warningDB")
	public void onClickWarning(ClickEvent e) {
		// Clicks are ignored while the flag says the warning is hidden.
		if(isWarningVisible)
			presenter.reloadDB();
	}
}
