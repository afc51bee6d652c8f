/*
 * Paged log viewer. loadPage clears the list; for users allowed to see logs it asks the presenter
 * to compute the pagination and fetch the first page, and other users get only an error label. The
 * presenter then calls back displayPagination, and displayOneLog once per entry, to fill the view.
 * Two copies of the pager are kept in the same state, and a button counts as disabled only through
 * its "disabled" style, which the click handlers check before asking for another page.
 */
package fr.milavan.client.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import fr.milavan.client.StringManager;
import fr.milavan.client.UserManager;
import fr.milavan.client.internationalization.JaguardsConstants;
import fr.milavan.client.view.interfaces.IPageLogView;
import fr.milavan.shared.Action;
import fr.milavan.shared.Log;

/**
 * Display of the page of type log
 * 
 */
public class PageLogView extends ReverseCompositeView<IPageLogView.IPageLogPresenter> implements IPageLogView {
	private JaguardsConstants constants = GWT.create(JaguardsConstants.class);
	
	private static PageLogViewUiBinder uiBinder = GWT.create(PageLogViewUiBinder.class);
	@UiField Label label_error;
	@UiField FlowPanel fPanel_listLog;
	@UiField Button button_previous1;
	@UiField Button button_next1;
	@UiField Button button_previous2;
	@UiField Button button_next2;
	@UiField Label label_numPage1;
	@UiField Label label_numPage2;

	interface PageLogViewUiBinder extends UiBinder<Widget, PageLogView> {
	}

	public PageLogView() {
		initWidget(uiBinder.createAndBindUi(this));
	}

	public void createView() {
	}

	@Override
	public void loadPage() {
		// The list is cleared before the permission check so entries from an earlier visit never
		// stay on screen, even for a user who has lost access.
		fPanel_listLog.clear();
		if(UserManager.getInstance().isViewableLog()) {
			label_error.setVisible(false);
			presenter.generatePagination();
			presenter.getFirstPageLog();
		} else { // utilisateur n'a pas accès aux logs
			label_numPage1.setVisible(false);
			label_numPage2.setVisible(false);
			button_previous1.setVisible(false);
			button_previous2.setVisible(false);
			button_next1.setVisible(false);
			button_next2.setVisible(false);
			label_error.setVisible(true);
		}
	}
	
	@Override
	public void displayOneLog(final Log log) {
		// Each entry becomes a row of four columns whose span widths 3+2+2+5 add up to the
		// twelve-column grid of the row-fluid wrapper.
		FlowPanel fPanelDate = new FlowPanel();
		FlowPanel fPanelAction = new FlowPanel();
		FlowPanel fPanelIp = new FlowPanel();
		FlowPanel fPanelDetails = new FlowPanel();		
		fPanelDate.setStyleName("span3");
		fPanelAction.setStyleName("span2");
		fPanelIp.setStyleName("span2");
		fPanelDetails.setStyleName("span5");
		// The stored date is formatted for display by StringManager.longToTime.
		fPanelDate.add(new Label(StringManager.longToTime(log.getDate())));
		fPanelAction.add(new Label(Action.valueOf(log.getAction()).toString()));
		fPanelIp.add(new Label(log.getIp()));
		fPanelDetails.add(new Label(log.getLoginAuthor()+" : "+log.getDetail()));
		
		FlowPanel fPanelWrapperLog = new FlowPanel();		
		fPanelWrapperLog.addStyleName("row-fluid highlight-background");
		fPanelWrapperLog.add(fPanelDate);
		fPanelWrapperLog.add(fPanelAction);
		fPanelWrapperLog.add(fPanelIp);
		fPanelWrapperLog.add(fPanelDetails);
		
		fPanel_listLog.add(fPanelWrapperLog);
	}

	@Override
	public void displayPagination(int currentPage, int nbPage) {
		// Zero or one page hides both pagers entirely, so no page label or button shows.
		if(nbPage<=1) { // cache UI pagination
			label_numPage1.setVisible(false);
			label_numPage2.setVisible(false);
			button_previous1.setVisible(false);
			button_previous2.setVisible(false);
			button_next1.setVisible(false);
			button_next2.setVisible(false);
		} else {
			label_numPage1.setVisible(true);
			label_numPage2.setVisible(true);
			button_previous1.setVisible(true);
			button_previous2.setVisible(true);
			button_next1.setVisible(true);
			button_next2.setVisible(true);
		
			// For page 2 of 5 both labels read "2/5" and all four buttons stay enabled; page 1 of
			// 5 disables both previous buttons, and page 5 of 5 disables both next buttons.
			label_numPage1.setText(currentPage+"/"+nbPage);
			label_numPage2.setText(currentPage+"/"+nbPage);
			// Every button is re-enabled first so a disabled style left by an earlier page does
			// not stick.
			button_previous1.removeStyleName("disabled");
			button_previous2.removeStyleName("disabled");
			button_next1.removeStyleName("disabled");
			button_next2.removeStyleName("disabled");
			
			if(currentPage<=1) {
				button_previous1.addStyleName("disabled");
				button_previous2.addStyleName("disabled");
			}
			if(currentPage>=nbPage) {
				button_next1.addStyleName("disabled");
				button_next2.addStyleName("disabled");
			}
		}
	}
	
	@Override
	public void clearPanelLog() {
		fPanel_listLog.clear();
	}

	@UiHandler("button_export")
	public void onClickButtonExport(ClickEvent e) {
		// Location.replace swaps the current history entry for the CSV download request, with log
		// as the type and an empty query.
		Window.Location.replace("./csvDL?type=log&query="); //Button to export the logs to a CSV file
	}
	
	@UiHandler("button_previous1")
	public void onClickPrevious1(ClickEvent e) {
		// The disabled style does not block clicks, so this check stops paging past the first or
		// last page. The list is cleared before the presenter call so the new page's entries are
		// not added under the old ones.
		if(!button_previous1.getStyleName().contains("disabled")) {
			clearPanelLog();
			presenter.previousPage();
		}
	}
	
	@UiHandler("button_next1")
	public void onClickNext1(ClickEvent e) {
		if(!button_next1.getStyleName().contains("disabled")) {
			clearPanelLog();
			presenter.nextPage();
		}
	}
	
	@UiHandler("button_previous2")
	public void onClickPrevious2(ClickEvent e) {
		if(!button_previous2.getStyleName().contains("disabled")) {
			clearPanelLog();
			presenter.previousPage();
		}
	}
	
	@UiHandler("button_next2")
	public void onClickNext2(ClickEvent e) {
		if(!button_next2.getStyleName().contains("disabled")) {
			clearPanelLog();
			presenter.nextPage();
		}
	}
	
}
