/*
 * Navigation menu whose link handlers each ask the presenter whether a user is connected, then
 * send connected users to the page the link names and everyone else to the login page. The
 * presenter comes from the base view and must be set before any click arrives. setStatusConnection
 * is how the presenter reaches back into the view to relabel the session link.
 */
package fr.milavan.client.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Singleton;

import fr.milavan.client.internationalization.JaguardsConstants;
import fr.milavan.client.view.interfaces.IMenuView;

@Singleton
public class MenuView extends ReverseCompositeView<IMenuView.IMenuPresenter> implements IMenuView {
	/**
	 * Localized texts used for the session link label.
	 */
	private JaguardsConstants constants = GWT.create(JaguardsConstants.class);
	
	private static MenuViewUiBinder uiBinder = GWT.create(MenuViewUiBinder.class);
	@UiField Anchor anchor_logout;
	@UiField Anchor anchor_pageDemo;
	
	interface MenuViewUiBinder extends UiBinder<Widget, MenuView> {}

	public MenuView() {
		initWidget(uiBinder.createAndBindUi(this));
		// The demo link starts hidden and nothing in this class shows it, so its handler below
		// runs only if other code makes the link visible.
		anchor_pageDemo.setVisible(false);
	}
	
	@Override
	public void setStatusConnection(String login, boolean isLogged) {
		// For login x1 and isLogged true the label reads "(x1) " followed by the localized
		// disconnect text; otherwise it shows only the connect text and the login is ignored.
		if(isLogged)
			anchor_logout.setText("("+login+") "+constants.disconnect());
		else
			anchor_logout.setText(constants.connect());
	}
	
	@UiHandler("anchor_logout")
	void onClickLogout(ClickEvent e) {
		// One link serves both states; the presenter decides what logout means when no one is
		// connected.
		presenter.logout();
	}
	
	/**
	 * The home link leads to the same main page as the main-page link, with the same login
	 * fallback.
	 */
	@UiHandler("pageHome")
	void onClickPageHome(ClickEvent e) {
		if(presenter.isConnected())
			presenter.goToPageMainCourante();
		else
			presenter.goToPageLogin();
	}
	
	@UiHandler("anchor_pageMainCourante")
	void onClickPageMainCourante(ClickEvent e) {
		if(presenter.isConnected())
			presenter.goToPageMainCourante();
		else
			presenter.goToPageLogin();
	}
	
	@UiHandler("anchor_pageDocument")
	void onClickPageDocument(ClickEvent e) {
		if(presenter.isConnected())
			presenter.goToPageDocument();
		else
			presenter.goToPageLogin();
	}
	
	@UiHandler("anchor_pageProfil")
	void onClickPageProfil(ClickEvent e) {
		if(presenter.isConnected())
			presenter.goToPageProfil();
		else
			presenter.goToPageLogin();
	}
	
	@UiHandler("anchor_pageAccessRights")
	void onClickPageAccessRights(ClickEvent e) {
		if(presenter.isConnected())
			presenter.goToPageAccessRights();
		else
			presenter.goToPageLogin();
	}
	
	@UiHandler("anchor_pageType")
	void onClickPageType(ClickEvent e) {
		if(presenter.isConnected())
			presenter.goToPageType();
		else
			presenter.goToPageLogin();
	}
	
	@UiHandler("anchor_pageSite")
	void onClickPageSite(ClickEvent e) {
		if(presenter.isConnected())
			presenter.goToPageSite();
		else
			presenter.goToPageLogin();
	}
	
	@UiHandler("anchor_pageAdminDocument")
	void onClickPageAdminDocument(ClickEvent e) {
		if(presenter.isConnected())
			presenter.goToPageAdminDocument();
		else
			presenter.goToPageLogin();
	}
	
	@UiHandler("anchor_pageLog")
	void onClickPageLog(ClickEvent e) {
		if(presenter.isConnected())
			presenter.goToPageLog();
		else
			presenter.goToPageLogin();
	}
	
	@UiHandler("anchor_pageDemo")
	void onClickPageDemo(ClickEvent e) {
		if(presenter.isConnected())
			presenter.goToPageDemo();
		else
			presenter.goToPageLogin();
	}
}
