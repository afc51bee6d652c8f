/*
 * Renders the main page: loadPage empties every panel and form, fills the create and search lists
 * from the sites and types UserManager allows, then asks the presenter for both counts and the
 * author logins. The presenter pushes results back through the clear, display and pagination
 * methods, and each message becomes a card built by createMessage whose buttons and forms call the
 * presenter again. Search builds an HQL string from the form and keeps it in lastQuery, so the
 * presenter can re-run it after a closure through refreshSearch and the CSV link can export the
 * same selection. Pagination buttons leave all page arithmetic and bounds to the presenter.
 */
package fr.milavan.client.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.LIElement;
import com.google.gwt.dom.client.SpanElement;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.dom.client.Style.WhiteSpace;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.http.client.URL;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import fr.milavan.client.StringManager;
import fr.milavan.client.UserManager;
import fr.milavan.client.internationalization.JaguardsConstants;
import fr.milavan.client.proxy.CommentProxy;
import fr.milavan.client.proxy.MessageProxy;
import fr.milavan.client.proxy.SiteProxy;
import fr.milavan.client.proxy.TypeProxy;
import fr.milavan.client.proxy.UserProxy;
import fr.milavan.client.view.interfaces.IPageMainCouranteView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Main page: open and closed messages of the user's sites and types, creation of a message and
 * search in the closed messages. UserManager decides on every load what the user may view, create
 * or edit.
 */
public class PageMainCouranteView extends ReverseCompositeView<IPageMainCouranteView.IPageMainCourantePresenter> implements IPageMainCouranteView {

	/**
	 * Localized labels, prompts and alert texts used throughout the page.
	 */
	private JaguardsConstants constants = GWT.create(JaguardsConstants.class);

	/**
	 * Column lengths of the Message entity (the title has none, so Hibernate's default 255) and
	 * of the Comment description.
	 */
	private static final int MAX_LENGTH_TITLE = 255;
	/**
	 * Checked before creation and shown as a remaining-characters count under the description.
	 */
	private static final int MAX_LENGTH_DESCRIPTION = 2500;
	/**
	 * Checked when a message is closed, in createActions.
	 */
	private static final int MAX_LENGTH_COMMENT_CLOSURE = 2500;
	/**
	 * Checked when a comment is added, in createActions.
	 */
	private static final int MAX_LENGTH_COMMENT = 2500;

	interface PageMainCouranteViewUiBinder extends UiBinder<Widget, PageMainCouranteView> {
	}

	/**
	 * Built once and shared by every instance of the view.
	 */
	private static PageMainCouranteViewUiBinder uiBinder = GWT.create(PageMainCouranteViewUiBinder.class);

	/**
	 * Shown instead of the lists when the user may not view messages.
	 */
	@UiField Label label_error;
	@UiField SpanElement span_nbOpenMessage;
	@UiField SpanElement span_nbClosedMessage;
	/**
	 * A plain DOM element, not a widget, which is why loadPage hides it through the static
	 * UIObject.setVisible.
	 */
	@UiField LIElement li_createMessage;
	@UiField FlowPanel fPanel_paginationOpenMessage;
	@UiField FlowPanel fPanel_openMessages;
	@UiField FlowPanel fPanel_paginationClosedMessage;
	@UiField FlowPanel fPanel_closedMessages;
	@UiField TextBox tBox_title;
	@UiField Label label_remainingTitle;
	@UiField TextArea tArea_description;
	@UiField Label label_remainingDescription;
	@UiField ListBox lBox_site;
	@UiField ListBox lBox_types;
	@UiField Button button_createMessage;
	@UiField TextBox tBox_searchWords;
	@UiField ListBox lBox_searchSite;
	@UiField ListBox lBox_searchType;
	@UiField ListBox lBox_searchLogin;
	@UiField Button button_search;
	/**
	 * Hidden until a search is made; its href then carries the same query as the search.
	 */
	@UiField Anchor anchor_exportCSV;
	@UiField FlowPanel fPanel_messagesFound;
	/**
	 * Body of the profile dialog, filled by displayProfileInModal.
	 */
	@UiField FlowPanel fPanel_profile;

	/**
	 * HQL of the last search, null until a search is made; refreshSearch runs it again.
	 */
	private String lastQuery = null;

	/**
	 * Widgets are bound here; loadPage runs later and fills them on every visit.
	 */
	public PageMainCouranteView() {
		initWidget(uiBinder.createAndBindUi(this));
	}

	/**
	 * The author links that open the profile dialog are built with each message.
	 */
	public void createView() {
	}

	/**
	 * Everything is emptied before any request leaves, so the counts and lists the presenter sends
	 * back land in empty panels.
	 */
	@Override
	public void loadPage() {
		clearOpenMessage();
		clearClosedMessage();
		clearMessagesFound();
		resetFieldCreateMessage();
		fPanel_paginationOpenMessage.clear();
		fPanel_paginationClosedMessage.clear();
		span_nbOpenMessage.setInnerText("");
		span_nbClosedMessage.setInnerText("");
		// Forgetting the query stops refreshSearch from re-running a search made on an earlier
		// visit.
		lastQuery = null;
		anchor_exportCSV.setVisible(false);

		// Hides the create tab when the user has no create right.
		UIObject.setVisible(li_createMessage, UserManager.getInstance().isCreatableMessage());

		// Sites and types of the forms: only enabled ones can be given to a new message, any
		// allowed one can be searched.
		lBox_site.clear();
		// Index 0 is a placeholder, which resetFieldCreateMessage selects.
		lBox_site.addItem(constants.selectASite(), "");
		lBox_searchSite.clear();
		// Index 0 "all" is the item getSelectedOrAll skips and reads as every name.
		lBox_searchSite.addItem(constants.all(), "");
		for (SiteProxy site : UserManager.getInstance().getSitesAllowed()) {
			// A disabled site cannot be given to a new message but stays searchable.
			if (site.isEnabled()) {
				lBox_site.addItem(site.getName());
			}
			lBox_searchSite.addItem(site.getName());
		}
		lBox_types.clear();
		lBox_searchType.clear();
		lBox_searchType.addItem(constants.all(), "");
		for (TypeProxy type : UserManager.getInstance().getTypesAllowed()) {
			if (type.isEnabled()) {
				lBox_types.addItem(type.getName());
			}
			lBox_searchType.addItem(type.getName());
		}
		// Only "all" for now; setListLogin fills the logins when the presenter's answer arrives.
		lBox_searchLogin.clear();
		lBox_searchLogin.addItem(constants.all(), "");

		// Each visit opens on the open-messages tab.
		goToTabOpenMessage();

		// Without the view right nothing is requested and the lists stay empty.
		if (UserManager.getInstance().isViewableMessage()) {
			label_error.setVisible(false);
			presenter.getNbOpenMessage();
			presenter.getNbClosedMessage();
			presenter.getAllLoginUser();
		} else {
			label_error.setVisible(true);
		}
	}

	@Override
	public void displayOneMessageInOpenMessage(MessageProxy message) {
		// Called once per message, each followed by a separator.
		fPanel_openMessages.add(createMessage(message));
	}

	@Override
	public void displaySeparatorInOpenMessages() {
		fPanel_openMessages.add(new HTML("<hr/>"));
	}

	@Override
	public void displayOneMessageInClosedMessage(MessageProxy message) {
		fPanel_closedMessages.add(createMessage(message));
	}

	@Override
	public void displaySeparatorInClosedMessages() {
		fPanel_closedMessages.add(new HTML("<hr/>"));
	}

	@Override
	public void displayOneMessageInMessagesFound(MessageProxy message) {
		fPanel_messagesFound.add(createMessage(message));
	}

	@Override
	public void displaySeparatorInMessagesFound() {
		fPanel_messagesFound.add(new HTML("<hr/>"));
	}

	@Override
	public void resetFieldCreateMessage() {
		tBox_title.setText("");
		tArea_description.setText("");
		// Index 0 is the placeholder; -1 clears the selection when the list is empty.
		lBox_site.setSelectedIndex(lBox_site.getItemCount() > 0 ? 0 : -1);
		for (int i = 0; i < lBox_types.getItemCount(); i++) {
			lBox_types.setItemSelected(i, false);
		}
		// Puts the counters back to the full lengths, e.g. 255 for the title.
		updateRemainingCharacters();
	}

	@Override
	public void clearOpenMessage() {
		fPanel_openMessages.clear();
	}

	@Override
	public void clearClosedMessage() {
		fPanel_closedMessages.clear();
	}

	@Override
	public void clearMessagesFound() {
		fPanel_messagesFound.clear();
	}

	@Override
	public void displayPaginationOpenMessage(int currentPage, int numberPages) {
		// true sends this pagination's clicks to the open-message navigation.
		displayPagination(fPanel_paginationOpenMessage, currentPage, numberPages, true);
	}

	@Override
	public void displayPaginationClosedMessage(int currentPage, int numberPages) {
		displayPagination(fPanel_paginationClosedMessage, currentPage, numberPages, false);
	}

	@Override
	public void setNbOpenMessage(Integer nbOpenMessage) {
		// The Integer is written as plain text into the tab's span.
		span_nbOpenMessage.setInnerText(String.valueOf(nbOpenMessage));
	}

	@Override
	public void setNbClosedMessage(Integer nbClosedMessage) {
		span_nbClosedMessage.setInnerText(String.valueOf(nbClosedMessage));
	}

	@Override
	public void setListLogin(List<String> list) {
		// "all" is put back first so getSelectedOrAll and the index test in onClickSearch keep
		// working.
		lBox_searchLogin.clear();
		lBox_searchLogin.addItem(constants.all(), "");
		for (String login : list) {
			lBox_searchLogin.addItem(login);
		}
	}

	@Override
	public void goToTabOpenMessage() {
		// The target is the href of the tab's anchor.
		showTab("#tab_openMessages");
	}

	/**
	 * Shows a tab through Bootstrap, which moves the "active" class of the tab and of its pane.
	 */
	private native void showTab(String target) /*-{
		$wnd.jQuery('a[href="' + target + '"]').tab('show');
	}-*/;

	@Override
	public void displayProfileInModal(UserProxy user) {
		// Only the login is written into raw HTML, so only it is escaped; the Labels set their
		// text as it is.
		fPanel_profile.clear();
		fPanel_profile.add(new HTML("<h4>" + StringManager.encodeHtml(user.getLogin()) + "</h4>"));
		fPanel_profile.add(new Label(constants.firstName() + " : " + user.getFirstName()));
		fPanel_profile.add(new Label(constants.lastName() + " : " + user.getLastName()));
		fPanel_profile.add(new Label(constants.mail() + " : " + user.getMail()));
		// The group is present only because getProfile asks for it with the user.
		if (user.getGroup() != null) {
			fPanel_profile.add(new Label(constants.group() + " : " + user.getGroup().getName()));
		}
	}

	@Override
	public void refreshSearch() {
		// Before any search there is nothing to re-run, so a closure does not fill the search
		// panel.
		if (lastQuery != null) {
			presenter.search(lastQuery);
		}
	}

	@Override
	public void noResultsFound() {
		// Shown when a search or its filters give nothing.
		fPanel_messagesFound.add(new Label(constants.messages() + " : 0"));
	}

	/**
	 * Builds the card of one message: title, site, types in their colours, description, author,
	 * comments that can be shown or hidden; for a closed message the closure and its PDF; for an
	 * open one the comment, add type and close forms when the user may edit messages.
	 */
	private Widget createMessage(final MessageProxy message) {
		// Status 1 is open; any other value is drawn as closed.
		final boolean isOpen = message.getStatus() == 1;

		FlowPanel fPanelMessage = new FlowPanel();
		fPanelMessage.setStyleName("span10 offset1 bloc-info");

		// The id is a number and goes in as it is; the title is escaped because the header is raw
		// HTML.
		fPanelMessage.add(new HTML("<div class='row-fluid'><div class='span12 title-light-silver gradient'>#"
				+ message.getId() + " " + StringManager.encodeHtml(message.getTitle()) + "</div></div>"));

		FlowPanel fPanelContent = new FlowPanel();
		fPanelContent.setStyleName("padding-top-10 padding-right-10 padding-left-10 padding-bottom-10");

		// site and types
		FlowPanel fPanelTags = new FlowPanel();
		// A message without a site shows an empty site label.
		InlineLabel labelSite = new InlineLabel(message.getSite() != null ? message.getSite().getName() : "");
		labelSite.setStyleName("label label-inverse");
		labelSite.getElement().getStyle().setMarginRight(4, Unit.PX);
		fPanelTags.add(labelSite);
		for (TypeProxy type : message.getTypes()) {
			fPanelTags.add(createTypeLabel(type));
		}
		fPanelContent.add(fPanelTags);

		fPanelContent.add(createText(message.getDescription()));
		fPanelContent.add(createAuthor(constants.seizedBy(), message.getNameCreator(), message.getGroupCreator(),
				message.getCreationDate()));

		// comments, hidden until toggled
		final FlowPanel fPanelComments = new FlowPanel();
		fPanelComments.setStyleName("well well-small");
		fPanelComments.setVisible(false);
		// Sorted in a copy, so the proxy's collection is left alone; a null collection counts as
		// no comments.
		List<CommentProxy> comments = new ArrayList<CommentProxy>();
		if (message.getComments() != null) {
			comments.addAll(message.getComments());
		}
		// Oldest first, by date in milliseconds.
		Collections.sort(comments, new Comparator<CommentProxy>() {
			@Override
			public int compare(CommentProxy c1, CommentProxy c2) {
				return Long.valueOf(c1.getDate()).compareTo(Long.valueOf(c2.getDate()));
			}
		});
		if (comments.isEmpty()) {
			fPanelComments.add(new Label(constants.noComment()));
		}
		for (CommentProxy comment : comments) {
			// A comment without a type is a written comment; one with a type records a type added
			// to the message.
			if (comment.getType() == null) {
				fPanelComments.add(createAuthor(constants.reviewedBy(), comment.getAuthor(), comment.getGroupName(),
						comment.getDate()));
				fPanelComments.add(createText(comment.getDescription()));
			} else {
				FlowPanel fPanelTypeAdded = new FlowPanel();
				fPanelTypeAdded.add(new InlineLabel(constants.typeAdded() + " "));
				fPanelTypeAdded.add(createTypeLabel(comment.getType()));
				fPanelTypeAdded.add(createAuthor(constants.by(), comment.getAuthor(), comment.getGroupName(),
						comment.getDate()));
				fPanelComments.add(fPanelTypeAdded);
			}
		}
		// The count in the label includes the type-added entries.
		Button buttonToggleComments = new Button(constants.toggleComments() + " (" + comments.size() + ")");
		buttonToggleComments.setStyleName("btn btn-link");
		buttonToggleComments.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				fPanelComments.setVisible(!fPanelComments.isVisible());
			}
		});
		fPanelContent.add(buttonToggleComments);
		fPanelContent.add(fPanelComments);

		// Closed messages show the closure and the PDF link; open ones get the action forms only
		// for users who may edit messages.
		if (!isOpen) {
			fPanelContent.add(createAuthor(constants.closedBy(), message.getNameCloser(), message.getGroupCloser(),
					message.getClosureDate()));
			fPanelContent.add(createText(message.getCommentClosure()));
			// DownloadPDF reads these parameters; the file is named by PdfManager "<id>-<closureDate>.pdf".
			Anchor anchorPdf = new Anchor(constants.downloadPDF(), "./dl?login="
					+ URL.encodeQueryString(UserManager.getInstance().getLogin())
					+ "&password=" + URL.encodeQueryString(UserManager.getInstance().getPassword())
					+ "&idMessage=" + message.getId()
					+ "&namePDF=" + message.getId() + "-" + message.getClosureDate() + ".pdf");
			anchorPdf.setStyleName("btn btn-small");
			fPanelContent.add(anchorPdf);
		} else if (UserManager.getInstance().isEditableMessage()) {
			fPanelContent.add(createActions(message));
		}

		fPanelMessage.add(fPanelContent);

		FlowPanel fPanelWrapperMessage = new FlowPanel();
		fPanelWrapperMessage.setStyleName("row-fluid");
		fPanelWrapperMessage.add(fPanelMessage);
		// Wrapped in a row so each card takes its own line.
		return fPanelWrapperMessage;
	}

	/**
	 * Comment, add type and close buttons of an open message, each showing its own form.
	 */
	private Widget createActions(final MessageProxy message) {
		// Buttons sit in one group above the forms they show or hide.
		FlowPanel fPanelActions = new FlowPanel();

		FlowPanel fPanelButtons = new FlowPanel();
		fPanelButtons.setStyleName("btn-group");
		fPanelActions.add(fPanelButtons);

		// comment
		final TextArea tAreaComment = new TextArea();
		tAreaComment.setStyleName("input-block-level");
		Button buttonValidComment = new Button(constants.validate());
		buttonValidComment.setStyleName("btn btn-primary");
		buttonValidComment.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				String comment = tAreaComment.getText();
				// Blank or whitespace-only text is refused, while the length check uses the text
				// as typed, spaces included.
				if (comment.trim().isEmpty()) {
					Window.alert(constants.pleaseEnterComment());
				} else if (comment.length() > MAX_LENGTH_COMMENT) {
					Window.alert(constants.pleaseEnterShorterComment());
				} else {
					// The last activity is recorded before each action sent to the server.
					presenter.updateLastActivity();
					presenter.addComment(message, comment);
				}
			}
		});
		addAction(fPanelActions, fPanelButtons, constants.comment(), tAreaComment, buttonValidComment);

		// add type: the enabled allowed types the message does not have yet
		final ListBox lBoxType = new ListBox();
		// Built once with the card; after a type is added, the recount rebuilds the card and this
		// list with it.
		for (TypeProxy type : UserManager.getInstance().getTypesAllowed()) {
			boolean isInMessage = false;
			for (TypeProxy typeOfMessage : message.getTypes()) {
				// Types are compared by name, not by proxy identity.
				if (typeOfMessage.getName().equals(type.getName())) {
					isInMessage = true;
				}
			}
			if (type.isEnabled() && !isInMessage) {
				lBoxType.addItem(type.getName());
			}
		}
		// When no type is left to add, there is no add-type button at all.
		if (lBoxType.getItemCount() > 0) {
			Button buttonValidType = new Button(constants.validate());
			buttonValidType.setStyleName("btn btn-primary");
			buttonValidType.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					presenter.updateLastActivity();
					// The selected item's value is the type name, which the presenter looks up
					// again by name.
					presenter.addType(message, lBoxType.getValue(lBoxType.getSelectedIndex()));
				}
			});
			addAction(fPanelActions, fPanelButtons, constants.addType(), lBoxType, buttonValidType);
		}

		// close
		final TextArea tAreaClosure = new TextArea();
		tAreaClosure.setStyleName("input-block-level");
		Button buttonValidClosure = new Button(constants.validate());
		buttonValidClosure.setStyleName("btn btn-danger");
		buttonValidClosure.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				String comment = tAreaClosure.getText();
				if (comment.trim().isEmpty()) {
					Window.alert(constants.pleaseEnterComment());
				} else if (comment.length() > MAX_LENGTH_COMMENT_CLOSURE) {
					Window.alert(constants.pleaseEnterShorterComment());
				} else {
					presenter.updateLastActivity();
					presenter.closeMessage(message, comment);
				}
			}
		});
		// Close is always offered, whichever other forms are shown.
		addAction(fPanelActions, fPanelButtons, constants.close(), tAreaClosure, buttonValidClosure);

		return fPanelActions;
	}

	/**
	 * Adds a button that shows or hides a form made of the field and its validate button.
	 */
	private void addAction(FlowPanel fPanelActions, FlowPanel fPanelButtons, String text, Widget field, Button buttonValid) {
		// Each form starts hidden and toggles on its own button, so several forms can be open at
		// once.
		final FlowPanel fPanelForm = new FlowPanel();
		fPanelForm.setStyleName("padding-top-10");
		fPanelForm.setVisible(false);
		fPanelForm.add(field);
		fPanelForm.add(buttonValid);

		Button button = new Button(text);
		button.setStyleName("btn btn-small");
		button.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				fPanelForm.setVisible(!fPanelForm.isVisible());
			}
		});
		fPanelButtons.add(button);
		fPanelActions.add(fPanelForm);
	}

	private Label createTypeLabel(TypeProxy type) {
		InlineLabel labelType = new InlineLabel(type.getName());
		labelType.setStyleName("label");
		// The type's colours are applied as inline CSS values.
		labelType.getElement().getStyle().setBackgroundColor(type.getBgColor());
		labelType.getElement().getStyle().setColor(type.getFgColor());
		labelType.getElement().getStyle().setMarginRight(4, Unit.PX);
		return labelType;
	}

	/**
	 * A text kept with its line breaks.
	 */
	private Label createText(String text) {
		Label label = new Label(text);
		label.setStyleName("padding-top-10 padding-bottom-10");
		// PRE_WRAP keeps the text's line breaks and still wraps long lines.
		label.getElement().getStyle().setWhiteSpace(WhiteSpace.PRE_WRAP);
		return label;
	}

	/**
	 * "<prefix> <login> (<group>) <onDate> <date>", the login opening the author's profile.
	 */
	private Widget createAuthor(String prefix, final String login, String groupName, long date) {
		FlowPanel fPanelAuthor = new FlowPanel();
		fPanelAuthor.setStyleName("muted");
		fPanelAuthor.add(new InlineLabel(prefix + " "));
		// The href and data-toggle let Bootstrap open the profile dialog, while the click handler
		// empties it and asks the presenter for the profile.
		Anchor anchorLogin = new Anchor(login, "#modal_profile");
		anchorLogin.getElement().setAttribute("data-toggle", "modal");
		anchorLogin.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				fPanel_profile.clear();
				presenter.getProfile(login);
			}
		});
		fPanelAuthor.add(anchorLogin);
		// The date is formatted by StringManager.longToTime with the month named in the current
		// locale.
		fPanelAuthor.add(new InlineLabel(" (" + groupName + ") " + constants.onDate() + " " + StringManager.longToTime(date)));
		return fPanelAuthor;
	}

	/**
	 * Previous, page numbers, next and last, hidden when there is only one page.
	 */
	private void displayPagination(FlowPanel fPanelPagination, int currentPage, final int numberPages, final boolean isOpenMessage) {
		fPanelPagination.clear();
		// With 0 or 1 page the panel stays empty: no previous, next or last buttons.
		if (numberPages <= 1) {
			return;
		}
		FlowPanel fPanelButtons = new FlowPanel();
		fPanelButtons.setStyleName("btn-group");

		// Button(String) takes HTML, so the entity shows as an arrow.
		Button buttonPrevious = new Button("&lsaquo;");
		// The disabled class only changes the look; the click still reaches the presenter, which
		// keeps the page within bounds.
		buttonPrevious.setStyleName(currentPage <= 1 ? "btn disabled" : "btn");
		buttonPrevious.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				if (isOpenMessage) {
					presenter.previousPageOpenMessage();
				} else {
					presenter.previousPageClosedMessage();
				}
			}
		});
		fPanelButtons.add(buttonPrevious);

		for (int i = 1; i <= numberPages; i++) {
			// A final copy per iteration, so each button's handler keeps its own page number.
			final int pageNumber = i;
			Button buttonPage = new Button(String.valueOf(i));
			// The current page's button is marked active.
			buttonPage.setStyleName(i == currentPage ? "btn active" : "btn");
			buttonPage.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					if (isOpenMessage) {
						presenter.getOpenMessagePage(pageNumber);
					} else {
						presenter.getClosedMessagePage(pageNumber);
					}
				}
			});
			fPanelButtons.add(buttonPage);
		}

		Button buttonNext = new Button("&rsaquo;");
		// Disabled on the last page; the presenter also refuses to go past it.
		buttonNext.setStyleName(currentPage >= numberPages ? "btn disabled" : "btn");
		buttonNext.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				if (isOpenMessage) {
					presenter.nextPageOpenMessage();
				} else {
					presenter.nextPageClosedMessage();
				}
			}
		});
		fPanelButtons.add(buttonNext);

		Button buttonLast = new Button("&raquo;");
		// Shares next's condition: both are disabled on the last page.
		buttonLast.setStyleName(currentPage >= numberPages ? "btn disabled" : "btn");
		buttonLast.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				if (isOpenMessage) {
					presenter.lastPageOpenMessage();
				} else {
					presenter.lastPageClosedMessage();
				}
			}
		});
		fPanelButtons.add(buttonLast);

		fPanelPagination.add(fPanelButtons);
	}

	private void updateRemainingCharacters() {
		// The count turns negative when the text is too long, e.g. 260 title characters show -5;
		// creation then refuses the title.
		label_remainingTitle.setText(constants.remainingCharacters() + " " + (MAX_LENGTH_TITLE - tBox_title.getText().length()));
		label_remainingDescription.setText(constants.remainingCharacters() + " "
				+ (MAX_LENGTH_DESCRIPTION - tArea_description.getText().length()));
	}

	/**
	 * A key up in either field refreshes both counters.
	 */
	@UiHandler({ "tBox_title", "tArea_description" })
	public void onKeyUpCreateMessage(KeyUpEvent e) {
		updateRemainingCharacters();
	}

	@UiHandler("button_createMessage")
	public void onClickCreateMessage(ClickEvent e) {
		// Without the create right the click does nothing.
		if (UserManager.getInstance().isCreatableMessage()) {
			String title = tBox_title.getText();
			String description = tArea_description.getText();
			// addItem(name) makes each site item's value its name, which is looked up among the
			// allowed sites below.
			String siteName = lBox_site.getSelectedIndex() < 0 ? "" : lBox_site.getValue(lBox_site.getSelectedIndex());
			SiteProxy site = null;
			// The site proxy is found by name; the placeholder normally matches none, leaving site
			// null.
			for (SiteProxy siteAllowed : UserManager.getInstance().getSitesAllowed()) {
				if (siteAllowed.getName().equals(siteName)) {
					site = siteAllowed;
				}
			}
			Set<TypeProxy> listType = new HashSet<TypeProxy>();
			for (TypeProxy type : UserManager.getInstance().getTypesAllowed()) {
				for (int i = 0; i < lBox_types.getItemCount(); i++) {
					// Each allowed type is kept when a selected item has its name; the HashSet
					// holds it once.
					if (lBox_types.isItemSelected(i) && lBox_types.getValue(i).equals(type.getName())) {
						listType.add(type);
					}
				}
			}

			// The checks run in this order, and only the first one that fails is reported.
			if (title.trim().isEmpty()) {
				Window.alert(constants.pleaseEnterTitle());
			} else if (title.length() > MAX_LENGTH_TITLE) {
				Window.alert(constants.pleaseEnterShorterTitle());
			} else if (description.trim().isEmpty()) {
				Window.alert(constants.pleaseEnterDescription());
			} else if (description.length() > MAX_LENGTH_DESCRIPTION) {
				Window.alert(constants.pleaseEnterShorterDescription());
			} else if (site == null) {
				Window.alert(constants.pleaseSelectSite());
			} else if (listType.isEmpty()) {
				Window.alert(constants.pleaseSelectTypes());
			} else {
				presenter.updateLastActivity();
				// Only a form that passes every check reaches the server.
				presenter.createMessage(title, description, site, listType);
			}
		}
	}

	/**
	 * The search runs in the closed messages of the user's sites and types; the site, type and
	 * author lists narrow it and the words are looked for in the title and the description.
	 */
	@UiHandler("button_search")
	public void onClickSearch(ClickEvent e) {
		// Without the view right the click does nothing.
		if (UserManager.getInstance().isViewableMessage()) {
			List<String> siteNames = getSelectedOrAll(lBox_searchSite);
			List<String> typeNames = getSelectedOrAll(lBox_searchType);
			clearMessagesFound();
			// An empty name list, e.g. a user with no allowed type, ends the search here with zero
			// results.
			if (siteNames.isEmpty() || typeNames.isEmpty()) {
				noResultsFound();
				return;
			}

			// MessageDAO.search and DownloadCSV run this HQL as it is, so every value is quoted here.
			String query = "SELECT DISTINCT m FROM Message m JOIN m.types t WHERE m.status = 0"
					+ " AND m.site.name IN (" + toHqlList(siteNames) + ")"
					+ " AND t.name IN (" + toHqlList(typeNames) + ")";
			// Lowercased to match the lower() of the title and description in the query.
			String words = tBox_searchWords.getText().trim().toLowerCase();
			if (!words.isEmpty()) {
				query += " AND (lower(m.title) LIKE " + toHqlString("%" + words + "%")
						+ " OR lower(m.description) LIKE " + toHqlString("%" + words + "%") + ")";
			}
			// Index 0 is "all", which adds no author condition.
			if (lBox_searchLogin.getSelectedIndex() > 0) {
				query += " AND m.nameCreator = " + toHqlString(lBox_searchLogin.getValue(lBox_searchLogin.getSelectedIndex()));
			}
			// Most recently closed messages come first.
			query += " ORDER BY m.closureDate DESC";

			// Kept so a later closure can re-run the same search through refreshSearch.
			lastQuery = query;
			// The query is encoded into the link, so the CSV matches the messages shown.
			anchor_exportCSV.setHref("./csvDL?type=message&query=" + URL.encodeQueryString(query));
			anchor_exportCSV.setVisible(true);
			presenter.updateLastActivity();
			presenter.search(query);
		}
	}

	/**
	 * The name selected in a search list, or every name of the list when its first item, all, is.
	 */
	private List<String> getSelectedOrAll(ListBox lBox) {
		// With items [all, A, B], selecting index 0 or nothing gives [A, B] and selecting index 2
		// gives [B].
		List<String> names = new ArrayList<String>();
		for (int i = 1; i < lBox.getItemCount(); i++) {
			if (lBox.getSelectedIndex() <= 0 || lBox.getSelectedIndex() == i) {
				names.add(lBox.getValue(i));
			}
		}
		return names;
	}

	/**
	 * HQL string literal: quotes doubled, e.g. l'Estaque gives 'l''Estaque'.
	 */
	private String toHqlString(String value) {
		return "'" + value.replace("'", "''") + "'";
	}

	/**
	 * Joins literals with ", ": [A, B] gives 'A', 'B', and an empty list gives an empty string.
	 */
	private String toHqlList(List<String> values) {
		String res = "";
		for (String value : values) {
			res += (res.isEmpty() ? "" : ", ") + toHqlString(value);
		}
		return res;
	}
}
