/*
 * Drives the type administration page, where each type carries a name, a background colour, a text
 * colour and an enabled flag. On the navigation event it puts its view into the page body and asks
 * it to load. Its request methods list, create and update types for the view. Each of them first
 * makes sure the request factory is initialized, sends a RequestFactory call, logs the outcome
 * through the event bus and then fills the view or shows a localized alert. An update looks the
 * type up by name, then edits it in a second request context, and refreshes the current user when
 * that type is among the user's allowed types.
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
import fr.milavan.client.proxy.TypeProxy;
import fr.milavan.client.stub.TypeRequest;
import fr.milavan.client.view.PageTypeView;
import fr.milavan.client.view.interfaces.IPageTypeView;
import fr.milavan.shared.Action;

import java.util.List;
import java.util.Set;

/**
 * Presenter de la page des types.
 */
@Presenter(view = PageTypeView.class)
public class PageTypePresenter extends LazyPresenter<IPageTypeView, JaguardsEventBus> implements IPageTypeView.IPageTypePresenter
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
     * actuelle par la page des types.
     */
    public void onGoToPageType() {
        eventBus.setBody(view);
        view.loadPage();
    }

    /**
     * Méthode qui permet à la vue de la page types de
     * rechercher toutes les types existants.
     */
    @Override
    public void getAllType() {
        // A RequestFactory needs an event bus before it can build requests; the first request
        // method called initializes it, and later calls skip this step.
        if(requestFactory.getEventBus() == null) {
            requestFactory.initialize(new SimpleEventBus());
        }
        TypeRequest typeRequest = requestFactory.getTypeRequest();
        Request<List<TypeProxy>> request = typeRequest.findAllType();
        // Only onSuccess is handled. One row per returned type is passed to the view with its two
        // colours and its flag; an empty list shows nothing but still logs the read.
        request.fire(new Receiver<List<TypeProxy>>() {
            @Override
            public void onSuccess(List<TypeProxy> response) {
                eventBus.addLog(Action.READ_Type, "[all]");
                for(TypeProxy type : response){
                    view.displayOneType(type.getName(), type.getBgColor(), type.getFgColor(), type.isEnabled());
                }
            }
        });
    }

    /**
     * Méthode qui permet de créer une type.
     * @param name - Nom de la type à créer.
     */
    @Override
    public void createType(final String name, final String bgColor, final String fgColor, final boolean enabled) {
        if(requestFactory.getEventBus() == null) {
            requestFactory.initialize(new SimpleEventBus());
        }
        TypeRequest typeRequest = requestFactory.getTypeRequest();
        // The proxy must come from the same request context that sends it, or RequestFactory
        // refuses to transmit it.
        TypeProxy typeProxy = typeRequest.create(TypeProxy.class);
        typeProxy.setName(name);
        typeProxy.setBgColor(bgColor);
        typeProxy.setFgColor(fgColor);
        typeProxy.setEnabled(enabled);
        Request<Boolean> request = typeRequest.create(typeProxy);
        request.fire(new Receiver<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                // The server's flag decides the branch; for the name "Urgent" a success logs
                // "succès [name:Urgent]", and the view is reloaded only in that case.
                if (response){//succès
                    eventBus.addLog(Action.CREATE_TYPE, "succès [name:" + name + "]");
                    view.loadPage();
                    Window.alert(constants.successCreateType());
                }
                else{//echec
                    eventBus.addLog(Action.CREATE_TYPE, "échec [name:" + name + "]");
                    Window.alert(constants.failCreateType());
                }
            }
        });
    }

    /**
     * Mise à jour de la types.
     * @param name - Nom de la types.
     * @param bgColor - couleur d'arriere plan en hexa.
     * @param fgColor - couleur de  pour le texte en hexa.
     * @param enabled - boolean qui indique si la types est activé.
     */
    @Override
    public void updateType(final String name, final String bgColor, final String fgColor, final boolean enabled) {
        if(requestFactory.getEventBus() == null) {
            requestFactory.initialize(new SimpleEventBus());
        }
        // This context only serves the lookup; once fired it cannot send the edit, so a second
        // context is taken below.
        final TypeRequest typeRequest1 = requestFactory.getTypeRequest();
        Request<TypeProxy> request = typeRequest1.findByName(name);
        request.fire(new Receiver<TypeProxy>() {
            @Override
            public void onSuccess(TypeProxy response) {
                // No type with that name exists, so the user is alerted and no update request is
                // made.
                if (response == null) {
                    eventBus.addLog(Action.UPDATE_TYPE, "échec, le type " + name + " n'existe pas");
                    Window.alert(constants.typeDoesntExist());
                } else {
                    final TypeRequest typeRequest2 = requestFactory.getTypeRequest();
                    // edit gives a mutable copy bound to typeRequest2; the colours and the flag
                    // are replaced, while the name stays the lookup key.
                    final TypeProxy typeUpdated = typeRequest2.edit(response);
                    typeUpdated.setFgColor(fgColor);
                    typeUpdated.setBgColor(bgColor);
                    typeUpdated.setEnabled(enabled);
                    Request<Boolean> request2 = typeRequest2.update(typeUpdated);
                    request2.fire(new Receiver<Boolean>() {
                        @Override
                        public void onSuccess(Boolean response) {
                            if (response){// mise à jour faite
                                // The current user's cached allowed types may still hold this type
                                // with its old colours or flag, so the user is refreshed when a
                                // name matches; the break ensures a single refresh even if names
                                // repeat.
                                Set<TypeProxy> typesAllowed = UserManager.getInstance().getTypesAllowed();
                                for(TypeProxy type : typesAllowed){
                                    if(type.getName().equals(name)){
                                        eventBus.refreshUserWithoutChangePassword();
                                        break;
                                    }
                                }
                                eventBus.addLog(Action.UPDATE_TYPE, "succès [name:" + name + "]");
                                Window.alert(constants.successUpdateType());
                                view.loadPage();
                            }
                            else { // échec
                                // On failure the view is not reloaded, so the page keeps showing
                                // the values it had before.
                                eventBus.addLog(Action.UPDATE_TYPE, "échec [name:" + name + "]");
                                Window.alert(constants.failUpdateType());
                            }
                        }
                    });
                }
            }
        });
    }
}
