/*
 * Runs the main page's two paginated message lists and the actions on messages through
 * RequestFactory calls, filtering every fetch and count by the names of the sites and types
 * UserManager allows. A count answer resets its list to page 1, redraws the pagination and then
 * fetches the first page, so the navigation methods depend on the counts and current pages that
 * these callbacks leave in the fields. Creating, commenting, adding a type and closing each log
 * their outcome on the event bus, alert the user and refresh the affected lists. Closing chains a
 * PDF request whose answer refreshes both lists and re-runs the last search. Every public method
 * that sends a request first gives the factory a SimpleEventBus if it has none yet.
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
import fr.milavan.client.proxy.MessageProxy;
import fr.milavan.client.proxy.SiteProxy;
import fr.milavan.client.proxy.TypeProxy;
import fr.milavan.client.proxy.UserProxy;
import fr.milavan.client.stub.MessageRequest;
import fr.milavan.client.stub.TypeRequest;
import fr.milavan.client.stub.UserRequest;
import fr.milavan.client.view.PageMainCouranteView;
import fr.milavan.client.view.interfaces.IPageMainCouranteView;
import fr.milavan.shared.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Main page presenter: open and closed messages of the user's sites and types, creation,
 * comments, added types, closure and search of messages.
 */
@Presenter(view = PageMainCouranteView.class)
public class PageMainCourantePresenter extends LazyPresenter<IPageMainCouranteView, JaguardsEventBus> implements IPageMainCouranteView.IPageMainCourantePresenter {

	/**
	 * Localized texts of the alerts shown after each request.
	 */
	private JaguardsConstants constants = GWT.create(JaguardsConstants.class);
	/**
	 * One factory per presenter; it must be initialized with an event bus before it hands out
	 * request contexts, hence the check at the top of each request method.
	 */
	private CrudRequestFactory requestFactory = GWT.create(CrudRequestFactory.class);

	/**
	 * Page size of both lists, used for the page count and for the start offset of each fetch.
	 */
	private final int NB_ELEM_PER_PAGE = 10;
	/**
	 * One-based page of each list; it stays 0 until the first count answer sets it to 1.
	 */
	private int currentPageOpenMessage;
	private int currentPageClosedMessage;
	/**
	 * Last totals returned by the count requests; getNbPage derives the page counts from them, so
	 * they are only as fresh as the last recount.
	 */
	private int nbOpenMessage;
	private int nbClosedMessage;

	/**
	 * Messages are sent with their site, types and comments only when they are named here.
	 */
	private static final String[] MESSAGE_PATHS = { "site", "types", "comments", "comments.type" };

	/**
	 * Handles the goToPageMainCourante event: the view is put in the body first, then loadPage
	 * clears it and asks this presenter for the counts and logins.
	 */
	public void onGoToPageMainCourante() {
		eventBus.setBody(view);
		view.loadPage();
	}

	/**
	 * Status 1 is the value the view treats as open. On success the form is emptied, the open tab
	 * is shown and the open list is recounted, which brings it back to page 1.
	 */
	@Override
	public void createMessage(final String title, String description, SiteProxy site, Set<TypeProxy> listType) {
		// Initialized lazily and only once; later calls find the bus already set.
		if (requestFactory.getEventBus() == null) {
			requestFactory.initialize(new SimpleEventBus());
		}
		MessageRequest messageRequest = requestFactory.getMessageRequest();
		// The new proxy must be sent through the context that created it.
		MessageProxy message = messageRequest.create(MessageProxy.class);
		message.setTitle(title);
		message.setDescription(description);
		message.setSite(site);
		message.setTypes(listType);
		message.setStatus(1); // open
		message.setNameCreator(UserManager.getInstance().getLogin());
		message.setGroupCreator(UserManager.getInstance().getGroupName());
		// The Boolean answer says whether the server stored the message; nothing is refreshed on
		// failure.
		Request<Boolean> request = messageRequest.create(message);
		request.fire(new Receiver<Boolean>() {
			@Override
			public void onSuccess(Boolean response) {
				if (response) {
					eventBus.addLog(Action.CREATE_MESSAGE, "succès [title:" + title + "]");
					view.resetFieldCreateMessage();
					view.goToTabOpenMessage();
					getNbOpenMessage();
					Window.alert(constants.successCreateMessage());
				} else {
					eventBus.addLog(Action.CREATE_MESSAGE, "échec [title:" + title + "]");
					Window.alert(constants.failCreateMessage());
				}
			}
		});
	}

	/**
	 * Counts the open messages, shows the count and the pagination, then the first page.
	 */
	@Override
	public void getNbOpenMessage() {
		if (requestFactory.getEventBus() == null) {
			requestFactory.initialize(new SimpleEventBus());
		}
		MessageRequest messageRequest = requestFactory.getMessageRequest();
		// The count uses the same site and type names as findOpenMessages, so the number of pages
		// matches what the pages can return.
		Request<Integer> request = messageRequest.getOpenMessageCount(getSiteNames(), getTypeNames());
		request.fire(new Receiver<Integer>() {
			@Override
			public void onSuccess(Integer result) {
				nbOpenMessage = result;
				// Every recount goes back to page 1, whatever page was shown before.
				currentPageOpenMessage = 1;
				view.setNbOpenMessage(result);
				// For example 21 messages give 3 pages, with page 1 active.
				view.displayPaginationOpenMessage(currentPageOpenMessage, getNbPage(nbOpenMessage));
				// Offset 0 and 10 elements: the first page.
				getOpenMessages(0, NB_ELEM_PER_PAGE);
			}
		});
	}

	/**
	 * Counts the closed messages, shows the count and the pagination, then the first page.
	 */
	@Override
	public void getNbClosedMessage() {
		if (requestFactory.getEventBus() == null) {
			requestFactory.initialize(new SimpleEventBus());
		}
		MessageRequest messageRequest = requestFactory.getMessageRequest();
		// Same flow as the open count, on the closed list and its own fields.
		Request<Integer> request = messageRequest.getClosedMessageCount(getSiteNames(), getTypeNames());
		request.fire(new Receiver<Integer>() {
			@Override
			public void onSuccess(Integer result) {
				nbClosedMessage = result;
				currentPageClosedMessage = 1;
				view.setNbClosedMessage(result);
				view.displayPaginationClosedMessage(currentPageClosedMessage, getNbPage(nbClosedMessage));
				getClosedMessages(0, NB_ELEM_PER_PAGE);
			}
		});
	}

	/**
	 * Status 0 marks the message closed. Only a successful update goes on to the PDF; a failure
	 * alerts and leaves the lists as they are.
	 */
	@Override
	public void closeMessage(final MessageProxy message, String comment) {
		if (requestFactory.getEventBus() == null) {
			requestFactory.initialize(new SimpleEventBus());
		}
		MessageRequest messageRequest = requestFactory.getMessageRequest();
		// A proxy returned by a request is read-only; edit() gives a copy bound to this context.
		MessageProxy messageUpdated = messageRequest.edit(message);
		messageUpdated.setCommentClosure(comment);
		messageUpdated.setNameCloser(UserManager.getInstance().getLogin());
		messageUpdated.setGroupCloser(UserManager.getInstance().getGroupName());
		messageUpdated.setStatus(0); // closed, the server sets the closure date
		// The edited copy is what gets sent, so the setters above must run on it and not on the
		// original proxy.
		Request<Boolean> request = messageRequest.update(messageUpdated);
		request.fire(new Receiver<Boolean>() {
			@Override
			public void onSuccess(Boolean response) {
				if (response) {
					eventBus.addLog(Action.CLOSE_MESSAGE, "succès [id:" + message.getId() + "]");
					// The refresh of the lists happens in generatePdf's callback, so it waits for
					// the PDF answer too.
					generatePdf(message.getId());
				} else {
					eventBus.addLog(Action.CLOSE_MESSAGE, "échec [id:" + message.getId() + "]");
					Window.alert(constants.failClosureMessage());
				}
			}
		});
	}

	/**
	 * Generates the PDF of a message just closed, then refreshes the lists.
	 */
	private void generatePdf(final int idMessage) {
		// No initialization check: this only runs from closeMessage's callback, once the factory
		// already has its bus.
		MessageRequest messageRequest = requestFactory.getMessageRequest();
		Request<Boolean> request = messageRequest.generatePdf(idMessage);
		request.fire(new Receiver<Boolean>() {
			@Override
			public void onSuccess(Boolean response) {
				// Both lists and the last search are refreshed whatever the PDF outcome, since the
				// message has already moved from open to closed.
				getNbOpenMessage();
				getNbClosedMessage();
				view.refreshSearch();
				if (response) {
					eventBus.addLog(Action.GENERATE_PDF, "succès [id:" + idMessage + "]");
					Window.alert(constants.successClosureMessage());
				} else {
					eventBus.addLog(Action.GENERATE_PDF, "échec [id:" + idMessage + "]");
					Window.alert(constants.failGeneratePdf());
				}
			}
		});
	}

	@Override
	public void previousPageOpenMessage() {
		// On page 1 the page stays the same but is fetched again.
		if (currentPageOpenMessage > 1) {
			currentPageOpenMessage--;
		}
		getOpenMessagePage(currentPageOpenMessage);
	}

	@Override
	public void nextPageOpenMessage() {
		// Bounded by the page count; with 21 messages page 3 is the last and stays 3.
		if (currentPageOpenMessage < getNbPage(nbOpenMessage)) {
			currentPageOpenMessage++;
		}
		getOpenMessagePage(currentPageOpenMessage);
	}

	@Override
	public void previousPageClosedMessage() {
		// Same bounds as the open list, on the closed counters.
		if (currentPageClosedMessage > 1) {
			currentPageClosedMessage--;
		}
		getClosedMessagePage(currentPageClosedMessage);
	}

	@Override
	public void nextPageClosedMessage() {
		// Bounded by the closed page count, as for the open list.
		if (currentPageClosedMessage < getNbPage(nbClosedMessage)) {
			currentPageClosedMessage++;
		}
		getClosedMessagePage(currentPageClosedMessage);
	}

	@Override
	public void addComment(final MessageProxy message, String comment) {
		if (requestFactory.getEventBus() == null) {
			requestFactory.initialize(new SimpleEventBus());
		}
		MessageRequest messageRequest = requestFactory.getMessageRequest();
		// The comment is added on the server by message id with the author's login and group,
		// without editing the proxy.
		Request<Boolean> request = messageRequest.addComment(message.getId(), comment,
				UserManager.getInstance().getLogin(), UserManager.getInstance().getGroupName());
		request.fire(new Receiver<Boolean>() {
			@Override
			public void onSuccess(Boolean response) {
				if (response) {
					eventBus.addLog(Action.ADD_COMMENT, "succès [id:" + message.getId() + "]");
					// The open list is recounted so the card shows the new comment; this also
					// returns it to page 1.
					getNbOpenMessage();
					Window.alert(constants.successAddComment());
				} else {
					eventBus.addLog(Action.ADD_COMMENT, "échec [id:" + message.getId() + "]");
					Window.alert(constants.failAddComment());
				}
			}
		});
	}

	@Override
	public void search(String query) {
		if (requestFactory.getEventBus() == null) {
			requestFactory.initialize(new SimpleEventBus());
		}
		MessageRequest messageRequest = requestFactory.getMessageRequest();
		// The HQL text comes from the view's search form; with(MESSAGE_PATHS) brings the site,
		// types and comments each found card shows.
		Request<List<MessageProxy>> request = messageRequest.search(query).with(MESSAGE_PATHS);
		request.fire(new Receiver<List<MessageProxy>>() {
			@Override
			public void onSuccess(List<MessageProxy> response) {
				// The log records how many messages were found before they are drawn.
				eventBus.addLog(Action.READ_MESSAGE, "recherche [" + response.size() + "]");
				view.clearMessagesFound();
				// An empty answer shows the zero label; the loop below then adds nothing.
				if (response.isEmpty()) {
					view.noResultsFound();
				}
				for (MessageProxy message : response) {
					view.displayOneMessageInMessagesFound(message);
					view.displaySeparatorInMessagesFound();
				}
			}
		});
	}

	/**
	 * The type is found by its name, then added with the author's login and group, in the order
	 * the server takes them.
	 */
	@Override
	public void addType(final MessageProxy message, final String typeName) {
		if (requestFactory.getEventBus() == null) {
			requestFactory.initialize(new SimpleEventBus());
		}
		TypeRequest typeRequest = requestFactory.getTypeRequest();
		Request<TypeProxy> request = typeRequest.findByName(typeName);
		request.fire(new Receiver<TypeProxy>() {
			@Override
			public void onSuccess(TypeProxy type) {
				// Null means no type has that name, so the second request is not sent.
				if (type == null) {
					eventBus.addLog(Action.UPDATE_MESSAGE, "échec ajout type [id:" + message.getId() + ", type:" + typeName + "]");
					Window.alert(constants.failAddType());
				} else {
					// A fresh context for the second request, since the type lookup's context has
					// already been fired.
					MessageRequest messageRequest = requestFactory.getMessageRequest();
					Request<Boolean> request = messageRequest.addType(message.getId(), type,
							UserManager.getInstance().getLogin(), UserManager.getInstance().getGroupName());
					request.fire(new Receiver<Boolean>() {
						@Override
						public void onSuccess(Boolean response) {
							if (response) {
								eventBus.addLog(Action.UPDATE_MESSAGE, "succès ajout type [id:" + message.getId() + ", type:" + typeName + "]");
								// Recounting the open list rebuilds the card, whose add-type list
								// no longer offers the type just added.
								getNbOpenMessage();
								Window.alert(constants.successAddType());
							} else {
								eventBus.addLog(Action.UPDATE_MESSAGE, "échec ajout type [id:" + message.getId() + ", type:" + typeName + "]");
								Window.alert(constants.failAddType());
							}
						}
					});
				}
			}
		});
	}

	@Override
	public void getProfile(final String login) {
		if (requestFactory.getEventBus() == null) {
			requestFactory.initialize(new SimpleEventBus());
		}
		UserRequest userRequest = requestFactory.getUserRequest();
		// with("group") is needed for the profile dialog to show the group; RequestFactory leaves
		// unrequested references null.
		Request<UserProxy> request = userRequest.findByLogin(login).with("group");
		request.fire(new Receiver<UserProxy>() {
			@Override
			public void onSuccess(UserProxy user) {
				if (user == null) {
					eventBus.addLog(Action.READ_USER, "échec [login:" + login + "]");
					Window.alert(constants.userNotFound());
				} else {
					eventBus.addLog(Action.READ_USER, "[login:" + login + "]");
					view.displayProfileInModal(user);
				}
			}
		});
	}

	@Override
	public void getAllLoginUser() {
		if (requestFactory.getEventBus() == null) {
			requestFactory.initialize(new SimpleEventBus());
		}
		UserRequest userRequest = requestFactory.getUserRequest();
		Request<List<String>> request = userRequest.findAllLoginUser();
		request.fire(new Receiver<List<String>>() {
			@Override
			public void onSuccess(List<String> response) {
				// The view rebuilds its author filter from this list, keeping "all" first.
				view.setListLogin(response);
			}
		});
	}

	@Override
	public void updateLastActivity() {
		if (requestFactory.getEventBus() == null) {
			requestFactory.initialize(new SimpleEventBus());
		}
		UserRequest userRequest = requestFactory.getUserRequest();
		// Fired without a receiver: the answer is not used.
		userRequest.updateLastActivity(UserManager.getInstance().getLogin()).fire();
	}

	@Override
	public void getOpenMessagePage(int pageNumber) {
		// The number is taken as given; the view only shows page buttons when there are at least
		// two pages.
		currentPageOpenMessage = pageNumber;
		// Page 3 at 10 per page asks for offset 20 and 10 elements.
		getOpenMessages((currentPageOpenMessage - 1) * NB_ELEM_PER_PAGE, NB_ELEM_PER_PAGE);
		// The pagination is redrawn right away, before the fetch answers, so the active button
		// moves at once.
		view.displayPaginationOpenMessage(currentPageOpenMessage, getNbPage(nbOpenMessage));
	}

	@Override
	public void getClosedMessagePage(int pageNumber) {
		currentPageClosedMessage = pageNumber;
		getClosedMessages((currentPageClosedMessage - 1) * NB_ELEM_PER_PAGE, NB_ELEM_PER_PAGE);
		view.displayPaginationClosedMessage(currentPageClosedMessage, getNbPage(nbClosedMessage));
	}

	@Override
	public void lastPageOpenMessage() {
		// The last page is the page count: 21 messages give page 3, offset 20, which holds one
		// message.
		getOpenMessagePage(getNbPage(nbOpenMessage));
	}

	@Override
	public void lastPageClosedMessage() {
		getClosedMessagePage(getNbPage(nbClosedMessage));
	}

	/**
	 * indexStart is a zero-based offset: page 2 at 10 per page starts at 10.
	 */
	private void getOpenMessages(final int indexStart, final int nbElement) {
		if (requestFactory.getEventBus() == null) {
			requestFactory.initialize(new SimpleEventBus());
		}
		MessageRequest messageRequest = requestFactory.getMessageRequest();
		Request<List<MessageProxy>> request = messageRequest
				.findOpenMessages(indexStart, nbElement, getSiteNames(), getTypeNames()).with(MESSAGE_PATHS);
		request.fire(new Receiver<List<MessageProxy>>() {
			@Override
			public void onSuccess(List<MessageProxy> listMessage) {
				// The logged range is the one asked for, e.g. "0 - 10", even when fewer messages
				// come back.
				eventBus.addLog(Action.READ_MESSAGE, "ouverts [" + indexStart + " - " + (indexStart + nbElement) + "]");
				// Cleared only once the answer arrives, so the previous page stays visible while
				// loading.
				view.clearOpenMessage();
				// the server answers null when the user has no site or no type
				if (listMessage != null) {
					for (MessageProxy message : listMessage) {
						view.displayOneMessageInOpenMessage(message);
						view.displaySeparatorInOpenMessages();
					}
				}
			}
		});
	}

	/**
	 * Mirror of getOpenMessages for the closed list, with its own panel and log label.
	 */
	private void getClosedMessages(final int indexStart, final int nbElement) {
		if (requestFactory.getEventBus() == null) {
			requestFactory.initialize(new SimpleEventBus());
		}
		MessageRequest messageRequest = requestFactory.getMessageRequest();
		Request<List<MessageProxy>> request = messageRequest
				.findClosedMessages(indexStart, nbElement, getSiteNames(), getTypeNames()).with(MESSAGE_PATHS);
		request.fire(new Receiver<List<MessageProxy>>() {
			@Override
			public void onSuccess(List<MessageProxy> listMessage) {
				eventBus.addLog(Action.READ_MESSAGE, "clôturés [" + indexStart + " - " + (indexStart + nbElement) + "]");
				view.clearClosedMessage();
				// Null is handled as for the open list: the panel is simply left empty.
				if (listMessage != null) {
					for (MessageProxy message : listMessage) {
						view.displayOneMessageInClosedMessage(message);
						view.displaySeparatorInClosedMessages();
					}
				}
			}
		});
	}

	/**
	 * Rebuilt from UserManager on every request, so changes to the user's allowed sites apply at
	 * the next fetch.
	 */
	private List<String> getSiteNames() {
		List<String> names = new ArrayList<String>();
		for (SiteProxy site : UserManager.getInstance().getSitesAllowed()) {
			names.add(site.getName());
		}
		return names;
	}

	/**
	 * Same for the allowed types, sent as names alongside the site names.
	 */
	private List<String> getTypeNames() {
		List<String> names = new ArrayList<String>();
		for (TypeProxy type : UserManager.getInstance().getTypesAllowed()) {
			names.add(type.getName());
		}
		return names;
	}

	/**
	 * Rounds up: 21 messages at 10 per page give 3 pages, 20 give 2, 0 give 0.
	 */
	private int getNbPage(int nbMessage) {
		// An exact multiple has no partial page to add.
		if (nbMessage % NB_ELEM_PER_PAGE == 0) {
			return nbMessage / NB_ELEM_PER_PAGE;
		}
		return nbMessage / NB_ELEM_PER_PAGE + 1;
	}
}
