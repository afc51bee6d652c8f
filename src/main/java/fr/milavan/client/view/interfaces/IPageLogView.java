package fr.milavan.client.view.interfaces;

import com.google.gwt.user.client.ui.IsWidget;
import com.mvp4g.client.view.LazyView;

import fr.milavan.shared.Log;

public interface IPageLogView extends IsWidget, LazyView {
    void loadPage();

    /**
     * Display a log in the list of log.
     */
    void displayOneLog(Log log);

    /**
     * Display the pagination for log
     */
    void displayPagination(int currentPage, int numberPages);

    /**
     * Clear the panel which contain all the log.
     */
    void clearPanelLog();

	interface IPageLogPresenter {
    	void getFirstPageLog();
    	void generatePagination();
    	void previousPage();
		void nextPage();
	}
}
