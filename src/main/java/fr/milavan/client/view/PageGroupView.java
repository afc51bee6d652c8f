package fr.milavan.client.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import fr.milavan.client.StringManager;
import fr.milavan.client.UserManager;
import fr.milavan.client.internationalization.JaguardsConstants;
import fr.milavan.client.proxy.GroupProxy;
import fr.milavan.client.proxy.SiteProxy;
import fr.milavan.client.proxy.TypeProxy;
import fr.milavan.client.view.interfaces.IPageGroupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists groups as cards with their mail, allowed sites and types and rights, and holds the
 * add-group dialog. UserManager decides on every load what the user may view, add or edit.
 */
public class PageGroupView extends ReverseCompositeView<IPageGroupView.IPageGroupPresenter> implements IPageGroupView {
	private JaguardsConstants constants = GWT.create(JaguardsConstants.class);

	private static PageGroupViewUiBinder uiBinder = GWT.create(PageGroupViewUiBinder.class);
	@UiField Label label_error;
	@UiField FlowPanel fPanel_listGroup;
	@UiField Anchor anchor_addGroup;
	@UiField TextBox tBox_name;
	@UiField TextBox tBox_mail;
	@UiField ListBox lBox_site;
	@UiField ListBox lBox_type;
	@UiField FlowPanel fPanel_rights;
	@UiField Button button_valid;

	// Lists of the add dialog, in the order of its list boxes' items
	private List<SiteProxy> listSite = new ArrayList<SiteProxy>();
	private List<TypeProxy> listType = new ArrayList<TypeProxy>();
	// Names of the groups shown, to refuse an existing name
	private List<String> listGroupName = new ArrayList<String>();
	// Create, edit and view boxes of each right of the add dialog
	private CheckBox[][] cBox_rights;

	interface PageGroupViewUiBinder extends UiBinder<Widget, PageGroupView> {
	}

	public PageGroupView() {
		initWidget(uiBinder.createAndBindUi(this));
	}

	/**
	 * The anchor opens the add dialog and the valid button closes it.
	 */
	public void createView() {
		this.anchor_addGroup.getElement().setAttribute("data-toggle", "modal");
		this.button_valid.getElement().setAttribute("data-dismiss", "modal");
		this.cBox_rights = addRights(this.fPanel_rights, new int[7], true);
	}

	@Override
	public void loadPage() {
		fPanel_listGroup.clear();
		listGroupName.clear();

		// The dialog is emptied here, not when it opens, so a refused entry can be corrected
		this.tBox_name.setText("");
		this.tBox_mail.setText("");
		for(CheckBox[] cBoxes : this.cBox_rights) {
			for(CheckBox cBox : cBoxes) {
				cBox.setValue(false);
			}
		}

		this.anchor_addGroup.setVisible(UserManager.getInstance().isCreatableGroup());

		if(UserManager.getInstance().isViewableGroup()) {
			this.label_error.setVisible(false);
			this.presenter.getAllGroup();
		} else {
			this.label_error.setVisible(true);
		}
	}

	@Override
	public void displayGroups(List<SiteProxy> listAllSite, List<TypeProxy> listAllType, List<GroupProxy> listAllGroup) {
		fPanel_listGroup.clear();
		listGroupName.clear();
		for(GroupProxy group : listAllGroup) {
			displayOneGroup(listAllSite, listAllType, group);
		}
	}

	@Override
	public void setListTypes(List<TypeProxy> listAllType) {
		this.listType = listAllType;
		this.lBox_type.clear();
		for(TypeProxy type : listAllType) {
			this.lBox_type.addItem(type.getName());
		}
	}

	@Override
	public void setListSites(List<SiteProxy> listAllSite) {
		this.listSite = listAllSite;
		this.lBox_site.clear();
		for(SiteProxy site : listAllSite) {
			this.lBox_site.addItem(site.getName());
		}
	}

	/**
	 * Builds one group card and appends it. Fields are enabled and the update button added only
	 * for editors. The name is the key, so it is not editable.
	 */
	private void displayOneGroup(final List<SiteProxy> listAllSite, final List<TypeProxy> listAllType, GroupProxy group) {
		final boolean editable = UserManager.getInstance().isEditableGroup();
		final String name = group.getName();
		listGroupName.add(name);

		FlowPanel fPanelGroup = new FlowPanel();
		fPanelGroup.setStyleName("span8 offset2 bloc-info");
		fPanelGroup.add(new HTML("<div class='row-fluid'><div class='span12 title-light-silver gradient'>" + StringManager.encodeHtml(name) + "</div></div>"));

		FlowPanel fPanelContent = new FlowPanel();
		fPanelContent.addStyleName("padding-top-10 padding-right-10 padding-left-10 padding-bottom-10");

		final TextBox tBoxMail = new TextBox();
		tBoxMail.setText(group.getMail());

		final ListBox lBoxSite = new ListBox();
		lBoxSite.setMultipleSelect(true);
		for(SiteProxy site : listAllSite) {
			lBoxSite.addItem(site.getName());
			for(SiteProxy siteAllowed : group.getSiteAllowed()) {
				if(siteAllowed.getName().equals(site.getName())) {
					lBoxSite.setItemSelected(lBoxSite.getItemCount() - 1, true);
				}
			}
		}

		final ListBox lBoxType = new ListBox();
		lBoxType.setMultipleSelect(true);
		for(TypeProxy type : listAllType) {
			lBoxType.addItem(type.getName());
			for(TypeProxy typeAllowed : group.getTypeAllowed()) {
				if(typeAllowed.getName().equals(type.getName())) {
					lBoxType.setItemSelected(lBoxType.getItemCount() - 1, true);
				}
			}
		}

		tBoxMail.setEnabled(editable);
		lBoxSite.setEnabled(editable);
		lBoxType.setEnabled(editable);

		addRow(fPanelContent, this.constants.mail(), tBoxMail);
		addRow(fPanelContent, this.constants.locations(), lBoxSite);
		addRow(fPanelContent, this.constants.types(), lBoxType);

		final CheckBox[][] cBoxRights = addRights(fPanelContent, new int[] { group.getCrudUser(), group.getCrudMessage(),
				group.getCrudGroup(), group.getCrudSite(), group.getCrudType(), group.getCrudLog(), group.getCrudUploadDoc() }, editable);

		if(editable) {
			Button buttonUpdate = new Button(this.constants.update());
			buttonUpdate.setStyleName("btn btn-info");
			buttonUpdate.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					// Rights: user, message, group, site, type, log, upload doc
					presenter.updateGroup(name, tBoxMail.getText(), getSelected(lBoxSite, listAllSite), getSelected(lBoxType, listAllType),
							getRight(cBoxRights[0]), getRight(cBoxRights[1]), getRight(cBoxRights[2]), getRight(cBoxRights[3]),
							getRight(cBoxRights[4]), getRight(cBoxRights[5]), getRight(cBoxRights[6]));
				}
			});
			addRow(fPanelContent, "", buttonUpdate);
		}

		fPanelGroup.add(fPanelContent);

		FlowPanel fPanelWrapperGroup = new FlowPanel();
		fPanelWrapperGroup.addStyleName("row-fluid");
		fPanelWrapperGroup.add(fPanelGroup);

		this.fPanel_listGroup.add(fPanelWrapperGroup);
	}

	@UiHandler("button_valid")
	public void onClickValid(ClickEvent e) {
		// Without create rights the click does nothing, but data-dismiss still closes the dialog.
		if(UserManager.getInstance().isCreatableGroup()) {
			String name = this.tBox_name.getText();
			if(name.equals("")) {
				Window.alert(this.constants.pleaseEnterGroupName());
			} else if(this.listGroupName.contains(name)) {
				Window.alert(this.constants.groupNameAlreadyExists());
			} else {
				// Rights: user, message, group, site, type, log, upload doc
				this.presenter.createGroup(name, this.tBox_mail.getText(), getSelected(this.lBox_site, this.listSite), getSelected(this.lBox_type, this.listType),
						getRight(cBox_rights[0]), getRight(cBox_rights[1]), getRight(cBox_rights[2]), getRight(cBox_rights[3]),
						getRight(cBox_rights[4]), getRight(cBox_rights[5]), getRight(cBox_rights[6]));
			}
		}
	}

	/**
	 * Adds one row a right (profiles, messages, groups, sites, types, logs, documents) with its
	 * create, edit and view boxes, ticked from the right: create 4 + edit 2 + view 1.
	 */
	private CheckBox[][] addRights(FlowPanel panel, int[] rights, boolean enabled) {
		String[] names = { constants.profiles(), constants.messages(), constants.groups(), constants.locations(),
				constants.types(), constants.logs(), constants.manageDocuments() };
		String[] labels = { constants.create(), constants.edit(), constants.view() };
		CheckBox[][] cBoxes = new CheckBox[names.length][labels.length];

		for(int i = 0; i < names.length; i++) {
			Label label = new Label(names[i]);
			label.setStyleName("span3");

			FlowPanel row = new FlowPanel();
			row.setStyleName("row-fluid");
			row.add(label);
			for(int j = 0; j < labels.length; j++) {
				cBoxes[i][j] = new CheckBox(labels[j]);
				cBoxes[i][j].setStyleName("span3");
				cBoxes[i][j].setValue((rights[i] & (4 >> j)) != 0);
				cBoxes[i][j].setEnabled(enabled);
				row.add(cBoxes[i][j]);
			}
			panel.add(row);
		}
		return cBoxes;
	}

	/**
	 * The right of one row of boxes: create 4 + edit 2 + view 1.
	 */
	private int getRight(CheckBox[] cBoxes) {
		int right = 0;
		for(int j = 0; j < cBoxes.length; j++) {
			if(cBoxes[j].getValue()) {
				right += 4 >> j;
			}
		}
		return right;
	}
}
