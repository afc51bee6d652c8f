/*
 * Shows profiles as a page of cards and holds a dialog for adding a profile, passing user actions
 * on to the presenter. loadPage resets the dialog and shows the add anchor according to the user's
 * rights. It then either asks the presenter for pagination and data or shows the error label. The
 * presenter calls setListGroup and setListSite, which store the lists that displayOneUser and
 * getSelected read by index, so cards built before those calls show empty group and site boxes.
 * The page buttons, the page list box and each key-up in the login box call the presenter, while
 * checkFields and checkPasswords alert and stop any create or update whose input fails.
 */
package fr.milavan.client.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import fr.milavan.client.StringManager;
import fr.milavan.client.UserManager;
import fr.milavan.client.internationalization.JaguardsConstants;
import fr.milavan.client.proxy.GroupProxy;
import fr.milavan.client.proxy.SiteProxy;
import fr.milavan.client.proxy.UserProxy;
import fr.milavan.client.view.interfaces.IPageUserView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists profiles as cards, 3 a page, and holds the add-profile dialog. UserManager decides on every
 * load what the user may view, add or edit.
 */
public class PageUserView extends ReverseCompositeView<IPageUserView.IPageUserPresenter> implements IPageUserView {
	/**
	 * Localized text for labels, alerts and state badges, used throughout the view.
	 */
	private JaguardsConstants constants = GWT.create(JaguardsConstants.class);

	private static PageUserViewUiBinder uiBinder = GWT.create(PageUserViewUiBinder.class);
	@UiField Label label_error;
	@UiField FlowPanel fPanel_listUser;
	@UiField FlowPanel fPanel_pagination;
	@UiField Button button_previous;
	@UiField ListBox lBox_page;
	@UiField InlineLabel label_nbPage;
	@UiField Button button_next;
	@UiField Button button_last;
	@UiField Anchor anchor_addUser;
	@UiField TextBox tBox_login;
	@UiField InlineLabel label_loginAvailable;
	@UiField PasswordTextBox ptBox_password;
	@UiField PasswordTextBox ptBox_repeatPassword;
	@UiField TextBox tBox_firstName;
	@UiField TextBox tBox_lastName;
	@UiField TextBox tBox_mail;
	@UiField ListBox lBox_group;
	@UiField ListBox lBox_site;
	@UiField CheckBox cBox_enabled;
	@UiField Button button_valid;

	// Lists from the presenter, in the order of the list boxes' items
	private List<SiteProxy> listSite = new ArrayList<SiteProxy>();
	/**
	 * The dialog's site and group list boxes hold one item per entry, in the same order, so
	 * getSelected maps a selected index i to listSite.get(i); each setter replaces a list and
	 * rebuilds its box together.
	 */
	private List<GroupProxy> listGroup = new ArrayList<GroupProxy>();

	/**
	 * GWT.create generates the binder implementation from this interface.
	 */
	interface PageUserViewUiBinder extends UiBinder<Widget, PageUserView> {
	}

	public PageUserView() {
		// Binding must happen here, before any handler or view method reads a @UiField.
		initWidget(uiBinder.createAndBindUi(this));
	}

	/**
	 * The anchor opens the add dialog and the valid button closes it.
	 */
	public void createView() {
		// Bootstrap's modal script reads these attributes: the anchor opens the dialog, and
		// data-dismiss closes it on every click, whether or not the checks pass.
		this.anchor_addUser.getElement().setAttribute("data-toggle", "modal");
		this.button_valid.getElement().setAttribute("data-dismiss", "modal");
	}

	@Override
	public void loadPage() {
		// Old cards are removed and pagination stays hidden until displayPagination reports more
		// than one page.
		fPanel_listUser.clear();
		fPanel_pagination.setVisible(false);

		// The dialog is emptied here, not when it opens, so a refused entry can be corrected
		this.tBox_login.setText("");
		this.label_loginAvailable.setText("");
		this.ptBox_password.setText("");
		this.ptBox_repeatPassword.setText("");
		this.tBox_firstName.setText("");
		this.tBox_lastName.setText("");
		this.tBox_mail.setText("");
		// New profiles start enabled.
		this.cBox_enabled.setValue(true);

		this.anchor_addUser.setVisible(UserManager.getInstance().isCreatableUser());

		if(UserManager.getInstance().isViewableUser()) {
			this.label_error.setVisible(false);
			// Pagination is requested before the sites, groups and users that fill the cards.
			this.presenter.generatePagination();
			this.presenter.getAllSitesAllRoleGetAllUser();
		} else {
			// Nothing is requested, so the card list and pagination stay empty.
			this.label_error.setVisible(true);
		}
	}

	/**
	 * Builds one profile card and appends it. Fields are enabled and the update and password
	 * buttons added only for editors. The login is the key, so it is not editable.
	 */
	@Override
	public void displayOneUser(UserProxy user) {
		// Rights are read once per card, so a card keeps the editing state it was built with.
		final boolean editable = UserManager.getInstance().isEditableUser();
		final String login = user.getLogin();
		// Captured so the update handler maps selections against the list this card's box was
		// built from, even if setListSite replaces the field later.
		final List<SiteProxy> sites = this.listSite;

		FlowPanel fPanelUser = new FlowPanel();
		fPanelUser.setStyleName("span8 offset2 bloc-info");

		// The badge is built from constants. Only the login, which is profile data, goes through
		// StringManager.encodeHtml before it is concatenated into HTML.
		String safeHtmlEnabled = "<span class='label label-success'>" + this.constants.enabled() + "</span>";
		if(!user.isEnabled()) {
			safeHtmlEnabled = "<span class='label label-warning'>" + this.constants.disabled() + "</span>";
		}
		fPanelUser.add(new HTML("<div class='row-fluid'><div class='span12 title-light-silver gradient'>" + safeHtmlEnabled + " " + StringManager.encodeHtml(login) + "</div></div>"));

		FlowPanel fPanelContent = new FlowPanel();
		fPanelContent.addStyleName("padding-top-10 padding-right-10 padding-left-10 padding-bottom-10");

		final TextBox tBoxFirstName = new TextBox();
		tBoxFirstName.setText(user.getFirstName());
		final TextBox tBoxLastName = new TextBox();
		tBoxLastName.setText(user.getLastName());
		final TextBox tBoxMail = new TextBox();
		tBoxMail.setText(user.getMail());

		final ListBox lBoxGroup = new ListBox();
		for(GroupProxy group : this.listGroup) {
			lBoxGroup.addItem(group.getName());
			// Groups are matched by name; if no name matches, this loop sets no selection.
			if(group.getName().equals(user.getGroup().getName())) {
				lBoxGroup.setSelectedIndex(lBoxGroup.getItemCount() - 1);
			}
		}

		final ListBox lBoxSite = new ListBox();
		lBoxSite.setMultipleSelect(true);
		for(SiteProxy site : sites) {
			lBoxSite.addItem(site.getName());
			// Each site is compared by name with every allowed site. A user allowed 2 of 4 sites
			// gets those 2 items selected.
			for(SiteProxy siteAllowed : user.getSiteAllowed()) {
				if(siteAllowed.getName().equals(site.getName())) {
					lBoxSite.setItemSelected(lBoxSite.getItemCount() - 1, true);
				}
			}
		}

		final CheckBox cBoxEnabled = new CheckBox(this.constants.enabled());
		cBoxEnabled.setValue(user.isEnabled());

		// Viewers without edit rights see the same widgets, disabled.
		tBoxFirstName.setEnabled(editable);
		tBoxLastName.setEnabled(editable);
		tBoxMail.setEnabled(editable);
		lBoxGroup.setEnabled(editable);
		lBoxSite.setEnabled(editable);
		cBoxEnabled.setEnabled(editable);

		addRow(fPanelContent, this.constants.firstName(), tBoxFirstName);
		addRow(fPanelContent, this.constants.lastName(), tBoxLastName);
		addRow(fPanelContent, this.constants.mail(), tBoxMail);
		addRow(fPanelContent, this.constants.group(), lBoxGroup);
		addRow(fPanelContent, this.constants.locations(), lBoxSite);
		addRow(fPanelContent, this.constants.state(), cBoxEnabled);

		if(editable) {
			Button buttonUpdate = new Button(this.constants.update());
			buttonUpdate.setStyleName("btn btn-info");
			buttonUpdate.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					if(checkFields(tBoxFirstName.getText(), tBoxLastName.getText(), tBoxMail.getText())) {
						// An index of -1 means no group is selected, which is sent as an empty
						// string.
						String groupName = lBoxGroup.getSelectedIndex() < 0 ? "" : lBoxGroup.getSelectedItemText();
						presenter.updateUser(login, tBoxFirstName.getText(), tBoxLastName.getText(), tBoxMail.getText(),
								getSelected(lBoxSite, sites), groupName, cBoxEnabled.getValue());
					}
				}
			});
			addRow(fPanelContent, "", buttonUpdate);

			// Each card gets its own pair of password boxes, used only by this card's button.
			final PasswordTextBox ptBoxPassword = new PasswordTextBox();
			final PasswordTextBox ptBoxRepeatPassword = new PasswordTextBox();
			Button buttonPassword = new Button(this.constants.changePassword());
			buttonPassword.setStyleName("btn");
			buttonPassword.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					if(checkPasswords(ptBoxPassword.getText(), ptBoxRepeatPassword.getText())) {
						presenter.updatePassword(login, ptBoxPassword.getText());
						// The boxes are cleared as soon as the request is sent, without waiting
						// for its result.
						ptBoxPassword.setText("");
						ptBoxRepeatPassword.setText("");
					}
				}
			});
			FlowPanel fPanelPassword = new FlowPanel();
			fPanelPassword.setStyleName("row-fluid");
			ptBoxPassword.setStyleName("span4");
			ptBoxRepeatPassword.setStyleName("span4");
			buttonPassword.addStyleName("span4");
			fPanelPassword.add(ptBoxPassword);
			fPanelPassword.add(ptBoxRepeatPassword);
			fPanelPassword.add(buttonPassword);
			addRow(fPanelContent, this.constants.password(), fPanelPassword);
		}

		fPanelUser.add(fPanelContent);

		FlowPanel fPanelWrapperUser = new FlowPanel();
		fPanelWrapperUser.addStyleName("row-fluid");
		fPanelWrapperUser.add(fPanelUser);

		this.fPanel_listUser.add(fPanelWrapperUser);
	}

	@Override
	public void setListGroup(List<GroupProxy> listGroups) {
		// Kept for cards built afterwards; the dialog's group box is rebuilt so its indexes match
		// the new list.
		this.listGroup = listGroups;
		this.lBox_group.clear();
		for(GroupProxy group : listGroups) {
			this.lBox_group.addItem(group.getName());
		}
	}

	@Override
	public void setListSite(List<SiteProxy> listSite) {
		// Same pairing as the groups: getSelected relies on item i of lBox_site being
		// listSite.get(i).
		this.listSite = listSite;
		this.lBox_site.clear();
		for(SiteProxy site : listSite) {
			this.lBox_site.addItem(site.getName());
		}
	}

	@Override
	public void displayPagination(int currentPage, int numberPages) {
		// With zero or one page there is nothing to navigate, so the controls are hidden.
		if(numberPages <= 1) {
			fPanel_pagination.setVisible(false);
		} else {
			fPanel_pagination.setVisible(true);

			lBox_page.clear();
			for(int i = 1; i <= numberPages; i++) {
				lBox_page.addItem(String.valueOf(i));
			}
			// Pages count from 1 and list indexes from 0. For page 3 of 5, index 2 is selected and
			// the label reads "/5".
			lBox_page.setSelectedIndex(currentPage - 1);
			label_nbPage.setText("/" + numberPages);

			// The styles are reset first so that a button disabled on one page is enabled again on
			// the next.
			button_previous.removeStyleName("disabled");
			button_next.removeStyleName("disabled");
			button_last.removeStyleName("disabled");
			// On the first page only "previous" is disabled; on the last, both "next" and "last"
			// are.
			if(currentPage <= 1) {
				button_previous.addStyleName("disabled");
			}
			if(currentPage >= numberPages) {
				button_next.addStyleName("disabled");
				button_last.addStyleName("disabled");
			}
		}
	}

	@Override
	public void clearPanelUser() {
		fPanel_listUser.clear();
	}

	@Override
	public void loginAvailable(boolean bool) {
		// Called back by the presenter with the result of checkAvailability.
		if(bool) {
			label_loginAvailable.setText(constants.loginAvailable());
			label_loginAvailable.setStyleName("label label-success");
		} else {
			label_loginAvailable.setText(constants.loginUnavailable());
			label_loginAvailable.setStyleName("label label-important");
		}
	}

	@UiHandler("tBox_login")
	public void onKeyUpLogin(KeyUpEvent e) {
		// An empty login clears the indicator without a call; any other text triggers a check on
		// each key-up.
		if(tBox_login.getText().equals("")) {
			label_loginAvailable.setText("");
			label_loginAvailable.setStyleName("");
		} else {
			presenter.checkAvailability(tBox_login.getText());
		}
	}

	@UiHandler("button_valid")
	public void onClickValid(ClickEvent e) {
		// Without create rights the click does nothing, but data-dismiss still closes the dialog.
		if(UserManager.getInstance().isCreatableUser()) {
			// The login is checked first, then the passwords, then the other fields; && stops at
			// the first failure, so only one alert appears.
			if(tBox_login.getText().equals("")) {
				Window.alert(constants.pleaseEnterLogin());
			} else if(checkPasswords(ptBox_password.getText(), ptBox_repeatPassword.getText())
					&& checkFields(tBox_firstName.getText(), tBox_lastName.getText(), tBox_mail.getText())) {
				// As with updates, no selected group is sent as an empty string.
				String groupName = lBox_group.getSelectedIndex() < 0 ? "" : lBox_group.getSelectedItemText();
				presenter.createUser(tBox_login.getText(), tBox_firstName.getText(), tBox_lastName.getText(), tBox_mail.getText(),
						groupName, ptBox_password.getText(), getSelected(lBox_site, listSite), cBox_enabled.getValue());
			}
		}
	}

	@UiHandler("button_previous")
	public void onClickPrevious(ClickEvent e) {
		// "disabled" is only a style class, so this check is what makes clicks at either end do
		// nothing.
		if(!button_previous.getStyleName().contains("disabled")) {
			// The current cards are removed before the presenter adds the cards for the next page.
			clearPanelUser();
			presenter.previousPage();
		}
	}

	@UiHandler("button_next")
	public void onClickNext(ClickEvent e) {
		if(!button_next.getStyleName().contains("disabled")) {
			clearPanelUser();
			presenter.nextPage();
		}
	}

	@UiHandler("button_last")
	public void onClickLast(ClickEvent e) {
		if(!button_last.getStyleName().contains("disabled")) {
			clearPanelUser();
			presenter.lastPage();
		}
	}

	@UiHandler("lBox_page")
	public void onChangePage(ChangeEvent e) {
		clearPanelUser();
		// The index plus one gives the page number, matching how displayPagination filled the box.
		presenter.getUserPage(lBox_page.getSelectedIndex() + 1);
	}

	/**
	 * Alerts on the first empty field; true if none is empty.
	 */
	private boolean checkFields(String firstName, String lastName, String mail) {
		// Only the first empty field, checked in the order first name, last name, mail, produces
		// an alert.
		if(firstName.equals("")) {
			Window.alert(constants.pleaseEnterFirstName());
		} else if(lastName.equals("")) {
			Window.alert(constants.pleaseEnterLastName());
		} else if(mail.equals("")) {
			Window.alert(constants.pleaseEnterMail());
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Alerts on an empty or different password; true if both are the same and not empty.
	 */
	private boolean checkPasswords(String password, String repeatPassword) {
		// An empty password is reported before a mismatch, so two empty boxes give the "enter
		// password" alert.
		if(password.equals("")) {
			Window.alert(constants.pleaseEnterPassword());
		} else if(repeatPassword.equals("")) {
			Window.alert(constants.pleaseEnterRepeatPassword());
		} else if(!password.equals(repeatPassword)) {
			Window.alert(constants.passwordDifferent());
		} else {
			return true;
		}
		return false;
	}
}
