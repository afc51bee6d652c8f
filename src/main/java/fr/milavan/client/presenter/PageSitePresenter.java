/*
 * Drives the site administration page: on the navigation event it puts its view into the page body
 * and asks it to load, and it serves the view's requests to list, create and update sites through
 * its presenter interface. Each request method first makes sure the request factory is
 * initialized, then sends a RequestFactory call. In the success receiver it writes an audit entry
 * through the event bus, then either pushes rows to the view or shows a localized alert. An update
 * takes two chained round trips, a lookup by name and then an edit, and may also ask the event bus
 * to refresh the current user.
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
import fr.milavan.client.proxy.SiteProxy;
import fr.milavan.client.stub.SiteRequest;
import fr.milavan.client.view.PageSiteView;
import fr.milavan.client.view.interfaces.IPageSiteView;
import fr.milavan.shared.Action;

import java.util.List;
import java.util.Set;

/**
 * Presenter de la page des sites.
 */
@Presenter(view = PageSiteView.class)
public class PageSitePresenter extends LazyPresenter<IPageSiteView, JaguardsEventBus> implements IPageSiteView.IPageSitePresenter
{
    /**
     * Localized alert texts, generated through deferred binding.
     */
    private JaguardsConstants constants = GWT.create(JaguardsConstants.class);
    /**
     * Created here but initialized only on first use by one of the request methods below.
     */
    private CrudRequestFactory requestFactory = GWT.create(CrudRequestFactory.class);

    /**
     * Méthode qui permet de remplacer le contenu de la page
     * actuelle par la page des sites.
     */
    public void onGoToPageSite() {
        eventBus.setBody(view);
        view.loadPage();
    }

    /**
     * Méthode qui permet à la vue de la page sites de
     * rechercher toutes les sites existants.
     */
    @Override
    public void getAllSite() {
        // A RequestFactory needs an event bus before it can build requests; this null check makes
        // the first request method called do it once, and later calls reuse it.
        if (requestFactory.getEventBus() == null) {
            requestFactory.initialize(new SimpleEventBus());
        }
        SiteRequest siteRequest = requestFactory.getSiteRequest();
        Request<List<SiteProxy>> request = siteRequest.findAllSite();
        // Only onSuccess is handled. Rows are appended one per site in the order the server
        // returns them; an empty list adds no row but still logs the read.
        request.fire(new Receiver<List<SiteProxy>>() {
            @Override
            public void onSuccess(List<SiteProxy> response) {
                // The "[all]" detail marks a read of every site rather than of one site by name.
                eventBus.addLog(Action.READ_SITE, "[all]");
                for (SiteProxy site : response) {
                    view.displayOneSite(site.getName(), site.isEnabled());
                }
            }
        });
    }

    /**
     * Méthode qui permet de create un site.
     *
     * @param name      - Nom du site à create.
     * @param isEnabled - boolean qui indique si le site est activé.
     */
    @Override
    public void createSite(final String name, final boolean isEnabled) {
        if (requestFactory.getEventBus() == null) {
            requestFactory.initialize(new SimpleEventBus());
        }
        SiteRequest siteRequest = requestFactory.getSiteRequest();
        // The proxy is created in the same request context that sends it, since RequestFactory
        // only transmits proxies created or edited in that context.
        SiteProxy siteProxy = siteRequest.create(SiteProxy.class);
        siteProxy.setName(name);
        siteProxy.setEnabled(isEnabled);
        Request<Boolean> request = siteRequest.create(siteProxy);
        request.fire(new Receiver<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                // The unboxed server flag is true when the site was stored; for the name "Nord"
                // the log detail reads "succès [name:Nord]".
                if (response) {//succès
                    eventBus.addLog(Action.CREATE_SITE, "succès [name:" + name + "]");
                    // The view is reloaded only on success, so that the new site is listed; a
                    // failure leaves the page as it was.
                    view.loadPage();
                    Window.alert(constants.successCreateSite());
                } else {//echec
                    eventBus.addLog(Action.CREATE_SITE, "échec [name:" + name + "]");
                    Window.alert(constants.failCreateSite());
                }
            }
        });
    }

    /**
     * Mise à jour du site.
     *
     * @param name      - Nom du site.
     * @param isEnabled - boolean qui indique si le site est activé.
     */
    @Override
    public void updateSite(final String name, final boolean isEnabled) {
        if (requestFactory.getEventBus() == null) {
            requestFactory.initialize(new SimpleEventBus());
        }
        // This first context only performs the lookup; a request context can be fired once, so the
        // edit below uses a fresh one.
        final SiteRequest siteRequest1 = requestFactory.getSiteRequest();
        Request<SiteProxy> request = siteRequest1.findByName(name);
        request.fire(new Receiver<SiteProxy>() {
            @Override
            public void onSuccess(SiteProxy response) {
                // A null result means no site has that name, so the user is told and no update is
                // sent.
                if (response == null) {
                    eventBus.addLog(Action.UPDATE_SITE, "échec, le site " + name + " n'existe pas");
                    Window.alert(constants.locationDoesntExist());
                } else {
                    final SiteRequest siteRequest2 = requestFactory.getSiteRequest();
                    // edit returns a mutable copy bound to siteRequest2; only the enabled flag
                    // changes, and the name stays the lookup key.
                    final SiteProxy siteUpdated = siteRequest2.edit(response);
                    siteUpdated.setEnabled(isEnabled);
                    Request<Boolean> request2 = siteRequest2.update(siteUpdated);
                    request2.fire(new Receiver<Boolean>() {
                        @Override
                        public void onSuccess(Boolean response) {
                            if (response){// mise à jour faite
                                // The cached set of sites allowed to the current user may hold
                                // this site in its old state, so the user is refreshed when a name
                                // matches; the break limits this to one refresh even if names
                                // repeat.
                                Set<SiteProxy> sitesAllowed = UserManager.getInstance().getSitesAllowed();
                                for(SiteProxy site : sitesAllowed){
                                    if(site.getName().equals(name)){
                                        eventBus.refreshUserWithoutChangePassword();
                                        break;
                                    }
                                }
                                eventBus.addLog(Action.UPDATE_SITE, "succès [name:" + name + "]");
                                Window.alert(constants.successUpdateSite());
                                view.loadPage();
                            }
                            else { // échec
                                eventBus.addLog(Action.UPDATE_SITE, "échec [name:" + name + "]");
                                Window.alert(constants.failUpdateSite());
                            }
                        }
                    });
                }
            }
        });
    }
}
