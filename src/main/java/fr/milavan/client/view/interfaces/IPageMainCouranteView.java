package fr.milavan.client.view.interfaces;

import com.google.gwt.user.client.ui.IsWidget;
import com.mvp4g.client.view.LazyView;

import fr.milavan.client.proxy.MessageProxy;
import fr.milavan.client.proxy.SiteProxy;
import fr.milavan.client.proxy.TypeProxy;
import fr.milavan.client.proxy.UserProxy;

import java.util.List;
import java.util.Set;

public interface IPageMainCouranteView extends IsWidget, LazyView {
    void loadPage();

	/**
	 * Add a new message in the tab "Open message".
	 * @param message
	 */
	void displayOneMessageInOpenMessage(MessageProxy message);
    /**
     * Add the HR div to separate the message in the tab "Open message".
     */
    void displaySeparatorInOpenMessages();
    /**
     * Add a new message in the tab "Closed message".
     * @param message
     */
    void displayOneMessageInClosedMessage(MessageProxy message);
    /**
     * Add the HR div to separate the message in the tab "Closed message".
     */
    void displaySeparatorInClosedMessages();
	/**
	 * Add a new message in the tab "Messages Found".
	 * @param message
	 */
    void displayOneMessageInMessagesFound(MessageProxy message);
    /**
     * Add the HR div to separate the message in the tab "Messages Found".
     */
    void displaySeparatorInMessagesFound();

    /*
     * Clear
     */
    void resetFieldCreateMessage();
	void clearOpenMessage();
	void clearClosedMessage();
	void clearMessagesFound();

    /**
    * Display the pagination
    */
    void displayPaginationOpenMessage(int currentPage, int numberPages);
    void displayPaginationClosedMessage(int currentPage, int numberPages);

	/**
	 * Set the text count in widget count of open message beside the tab "Open Message".
	 */
	void setNbOpenMessage(Integer nbOpenMessage);
	/**
	 * Set the text count in widget count of closed message beside the tab "Closed Message".
	 */
	void setNbClosedMessage(Integer nbClosedMessage);

	/**
	 * set the list of users
	 * @param list
	 */
	void setListLogin(List<String> list);

	/**
	 * Display the tab for open messages.
	 */
	void goToTabOpenMessage();

	void displayProfileInModal(UserProxy user);

	/**
	 * Refresh the search.
	 */
	void refreshSearch();

	void noResultsFound();

    interface IPageMainCourantePresenter {
		/**
		 * Call the method of presenter to create a message with all the parameters.
		 * @param title of the message to create
		 * @param description of the message to create
		 * @param site of the message to create
		 * @param listType of the message to create
		 */
		void createMessage(String title, String description, SiteProxy site,
				Set<TypeProxy> listType);

		void getNbOpenMessage();
		void getNbClosedMessage();

		/**
		 * Call the method of presenter to close a message with all the parameters.
		 * @param message to close
		 * @param comment to add to the comment of closure
		 */ 
		void closeMessage(MessageProxy message, String comment);
		void previousPageOpenMessage();
		void nextPageOpenMessage();
		void previousPageClosedMessage();
		void nextPageClosedMessage();

		/**
		 * Call the method to add a comment to the message in parameter
		 * @param message
		 * @param comment
		 */
		void addComment(MessageProxy message, String comment);

		/**
		 * Search for the query in parameter
		 * @param query
		 */
		void search(String query);

		/**
		 * Add a type to the message in parameter.
		 * @param message
		 * @param typeName
		 */
		void addType(MessageProxy message, String typeName);

		void getProfile(String login);
		void getAllLoginUser();

		/**
		 * Update the last activity of the connected user.
		 */
		void updateLastActivity();
		void getOpenMessagePage(int pageNumber);
		void getClosedMessagePage(int pageNumber);
		void lastPageOpenMessage();
		void lastPageClosedMessage();
	}
}
