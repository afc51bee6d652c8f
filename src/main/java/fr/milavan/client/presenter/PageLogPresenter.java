/*
 * Shows the logs 20 per page. generatePagination asks the log service for the total count, stores
 * it, resets to page 1 and draws the page links. getFirstPageLog fetches the first slice.
 * previousPage and nextPage move currentPage between 1 and the page count, fetch that page's slice
 * and redraw the links. nbLog and currentPage are set only in generatePagination's callback, so
 * the page bounds used by the next and previous methods come from its last successful run.
 */
package fr.milavan.client.presenter;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.mvp4g.client.annotation.Presenter;
import com.mvp4g.client.presenter.LazyPresenter;

import fr.milavan.client.JaguardsEventBus;
import fr.milavan.client.LogService;
import fr.milavan.client.LogServiceAsync;
import fr.milavan.client.view.PageLogView;
import fr.milavan.client.view.interfaces.IPageLogView;
import fr.milavan.shared.Log;

import java.util.List;

/**
 * Log's page presenter
 */
@Presenter(view = PageLogView.class)
public class PageLogPresenter extends LazyPresenter<IPageLogView, JaguardsEventBus> implements IPageLogView.IPageLogPresenter {

	/**
	 * The asynchronous service proxy is created by GWT.create. Each call site recreates it if the
	 * field is null.
	 */
	private LogServiceAsync logService = GWT.create(LogService.class);
	/**
	 * The page size drives both the page count and each slice offset.
	 */
	private int nbElemPerPage = 20;
	/**
	 * The page number is 1-based and set to 1 when pagination is rebuilt.
	 */
	private int currentPage; 
	private int nbLog; 
	
    public void onGoToPageLog() {
		eventBus.setBody(view);
		view.loadPage();	
    }
    
    @Override
    public void generatePagination() {
  	  if(logService == null) { 
  		  logService = GWT.create(LogService.class); 
  	  } 
  	  // The callback runs asynchronously. On failure it only alerts, so nbLog and currentPage keep
  	  // their previous values.
  	  AsyncCallback<Number> callback = new AsyncCallback<Number>() { 
  		  public void onFailure(Throwable caught) { 
  			  Window.alert("generatePagination error : " + caught.toString());  
  		  } 

  		  public void onSuccess(Number result) { 
  			  nbLog = result.intValue();
  			  int nbPage = getNbPage(nbLog, nbElemPerPage);
  			  currentPage = 1; 
  			  
  			  // On affiche la pagination
  			  view.displayPagination(currentPage, nbPage);
  		  } 
  	  };  
  	  logService.getNbLog(callback); 
    }
    
    @Override
    public void getFirstPageLog(){
    	// An offset of 0 with 20 elements gives page 1.
    	getLog(0, nbElemPerPage);
    }
    
    private void getLog(int startIndex, int nbElem) {
    	if(logService == null) { 
    		logService = GWT.create(LogService.class); 
    	} 
    	AsyncCallback<List<Log>> callback = new AsyncCallback<List<Log>>() { 
    		public void onFailure(Throwable caught) { 
    			Window.alert("getLog error : " + caught.toString());  
    		} 

    		public void onSuccess(List<Log> result) { 
    			// Each returned log goes to the view individually, in the order the service
    			// returned them.
    			for(int i=0;i<result.size();i++){
        			view.displayOneLog(result.get(i));
    			}		
    		} 
    	};  
    	logService.getLog(startIndex, nbElem, callback); 
    }
        
    private int getNbPage(int nbLog, int nbLogPerPage){
		int nbPage;
		// This is a ceiling division. 45 logs give 45 % 20 = 5, so 2 + 1 = 3 pages. 40 logs give
		// exactly 2 pages, and 0 logs give 0 pages.
		if(nbLog%nbLogPerPage==0) nbPage = nbLog/nbLogPerPage;
		else nbPage = nbLog/nbLogPerPage+1;
		return nbPage;
    }
    
	@Override
	public void previousPage() {
		int nbPage = getNbPage(nbLog, nbElemPerPage);
		// On page 1 the number stays at 1, but the slice is still fetched again and the links
		// redrawn.
		if(currentPage>1) currentPage--;
		// The offset is (page - 1) * 20, so page 3 starts at log 40.
		getLog((currentPage-1)*nbElemPerPage , nbElemPerPage);
		view.displayPagination(currentPage, nbPage);
	}

	@Override
	public void nextPage() {
	    int nbPage = getNbPage(nbLog, nbElemPerPage);
		// The page number is capped at the page count. With 3 pages, pressing next on page 3 stays
		// on 3 and fetches offset 40 again.
		if(currentPage<nbPage) currentPage++;
		getLog((currentPage-1)*nbElemPerPage , nbElemPerPage);
		view.displayPagination(currentPage, nbPage);
	}
	

}
