/*
 * Administration page for uploading documents. createView fills the section and language choices
 * and labels the submit input. loadPage runs on each visit: it copies the current user's login and
 * password from UserManager into the upload form and shows the form only to users allowed to
 * upload.
 */
package fr.milavan.client.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.FormElement;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import fr.milavan.client.UserManager;
import fr.milavan.client.internationalization.JaguardsConstants;
import fr.milavan.client.view.interfaces.IPageAdminDocumentView;

public class PageAdminDocumentView extends ReverseCompositeView<IPageAdminDocumentView.IPageAdminDocumentPresenter> implements IPageAdminDocumentView{
	private JaguardsConstants constants = GWT.create(JaguardsConstants.class);
	
	private static PageAdminDocumentViewUiBinder uiBinder = GWT.create(PageAdminDocumentViewUiBinder.class);
	@UiField ListBox lBox_section;
	@UiField ListBox lBox_language;
	@UiField FormElement form_userManual;
	@UiField InputElement input_loginUserManual;
	@UiField InputElement input_passwordUserManual;
	@UiField InputElement input_updateUserManual;
	
	interface PageAdminDocumentViewUiBinder extends UiBinder<Widget, PageAdminDocumentView> {}

	public PageAdminDocumentView() {
		initWidget(uiBinder.createAndBindUi(this));

	}
	
	/**
	 * Items are appended, not replaced, so each extra call adds another copy of every choice.
	 */
	public void createView() {
		input_updateUserManual.setAttribute("value", constants.update());
		// Each section value ends with a dash, the same prefix PageDocumentView puts before the
		// language in its PDF links.
		lBox_section.addItem(constants.userManual(), "user_manual-");
		lBox_section.addItem(constants.securityGuide(), "security_guide-");
		lBox_section.addItem(constants.serviceRequest(), "service_request-");
		lBox_language.addItem(constants.french(), "fr_FR");
		lBox_language.addItem(constants.english(), "en_US");
    }
	
	@Override
	public void loadPage() {
		input_loginUserManual.setValue(UserManager.getInstance().getLogin());
		input_passwordUserManual.setValue(UserManager.getInstance().getPassword());
		// Both branches are needed because a form shown for one user must be hidden again when a
		// user without upload rights loads the page.
		if(UserManager.getInstance().isEditableUploadDoc()) {
			UIObject.setVisible(form_userManual,true);
		} else {
			UIObject.setVisible(form_userManual,false);
		}
	}
}
