/*
 * Declares the mvp4g event bus. Each method is an event, and calling it on the bus invokes the onX
 * method of every listed handler; for example, setBody reaches RootPresenter.onSetBody. Presenters
 * and AppControllManager talk to each other only through these events.
 */
package fr.milavan.client;

import com.google.gwt.user.client.ui.IsWidget;
import com.mvp4g.client.annotation.Event;
import com.mvp4g.client.annotation.Events;
import com.mvp4g.client.annotation.Start;
import com.mvp4g.client.event.EventBus;

import fr.milavan.client.presenter.FooterPresenter;
import fr.milavan.client.presenter.HeaderPresenter;
import fr.milavan.client.presenter.MenuPresenter;
import fr.milavan.client.presenter.PageAdminDocumentPresenter;
import fr.milavan.client.presenter.PageDemoPresenter;
import fr.milavan.client.presenter.PageDocumentPresenter;
import fr.milavan.client.presenter.PageGroupPresenter;
import fr.milavan.client.presenter.PageLogPresenter;
import fr.milavan.client.presenter.PageLoginPresenter;
import fr.milavan.client.presenter.PageMainCourantePresenter;
import fr.milavan.client.presenter.PageSitePresenter;
import fr.milavan.client.presenter.PageTypePresenter;
import fr.milavan.client.presenter.PageUserPresenter;
import fr.milavan.client.presenter.RootPresenter;
import fr.milavan.shared.Action;

@Events(startPresenter = RootPresenter.class)
public interface JaguardsEventBus extends EventBus {

	/**
	 * Start event raised when the application starts; it binds the header, menu and footer
	 * presenters and lets RootPresenter build the shell.
	 */
	@Start
	@Event(bind = { HeaderPresenter.class, MenuPresenter.class,
			FooterPresenter.class }, handlers = RootPresenter.class)
	void start();

	@Event(handlers = RootPresenter.class)
	void setBody(IsWidget isWidget);

	/**
	 * AppControllManager passes null or an empty login together with false when it logs the user
	 * out.
	 */
	@Event(handlers = MenuPresenter.class)
	void setStatusConnection(String login, boolean isConnected);

	/**
	 * Session refresh events handled by AppControllManager; they differ in the credentials used
	 * and in whether the main page is opened afterwards.
	 */
	@Event(handlers = AppControllManager.class)
	void refreshLastActivityUser();

	@Event(handlers = AppControllManager.class)
	void refreshUserWithoutChangePassword();

	@Event(handlers = AppControllManager.class)
	void refreshUser(String login, String password);
	
	@Event(handlers = AppControllManager.class)
	void reloadDB();
	
	/**
	 * Navigation events, each handled by the presenter of that one page.
	 */
	@Event(handlers = PageUserPresenter.class)
	void goToPageUser();

	@Event(handlers = PageMainCourantePresenter.class)
	void goToPageMainCourante();

	@Event(handlers = PageDocumentPresenter.class)
	void goToPageDocument();

	@Event(handlers = PageGroupPresenter.class)
	void goToPageGroup();

	@Event(handlers = PageTypePresenter.class)
	void goToPageType();

	@Event(handlers = PageSitePresenter.class)
	void goToPageSite();

	@Event(handlers = PageAdminDocumentPresenter.class)
	void goToPageAdminDocument();

	@Event(handlers = PageLogPresenter.class)
	void goToPageLog();

	@Event(handlers = PageLoginPresenter.class)
	void goToPageLogin();

	@Event(handlers = PageDemoPresenter.class)
	void goToPageDemo();

	/**
	 * Raised on user activity to restart the inactivity logout timer.
	 */
	@Event(handlers = AppControllManager.class)
	void activity();

	/**
	 * Records an audit entry through the server log service, attributed to the current user.
	 */
	@Event(handlers = AppControllManager.class)
	void addLog(Action action, String detail);
}
