/*
 * Assembles the application shell from injected header, menu and footer views around a body panel.
 * It reports user activity to the presenter: clicks in the body, menu and footer, and key-ups in
 * the body, each call presenter.click. setBody swaps the page shown in the body.
 */
package fr.milavan.client.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;

import fr.milavan.client.view.interfaces.IRootView;

public class RootView extends ReverseCompositeView<IRootView.IRootPresenter> implements IRootView {
  @SuppressWarnings("javadoc")
  interface RootViewUiBinder extends UiBinder<Widget, RootView> {
  }

  private static RootViewUiBinder uiBinder = GWT.create(RootViewUiBinder.class);

  @UiField(provided = true)
  Widget header;
  @UiField(provided = true)
  Widget menu;
  @UiField(provided = true)
  Widget footer;
  @UiField
  SimplePanel body;

  @Inject
  public RootView(HeaderView header, MenuView menu, FooterView footer) {
    // Provided fields are not created by UiBinder, so all three must be assigned before
    // createAndBindUi runs.
    this.header = header;
    this.menu = menu;
    this.footer = footer;
    initWidget(uiBinder.createAndBindUi(this));
    
    // any click or key press in the page notifies the presenter
    this.body.sinkEvents(Event.ONCLICK);
    this.body.addHandler(new ClickHandler() {

      @Override
      public void onClick(ClickEvent event) {
        // presenter is read when the event fires, so it only has to be set before the first
        // interaction.
        presenter.click();

      }
    }, ClickEvent.getType());

    this.body.sinkEvents(Event.ONKEYUP);
    this.body.addHandler(new KeyUpHandler() {

      @Override
      public void onKeyUp(KeyUpEvent event) {
        presenter.click();
      }
    }, KeyUpEvent.getType());

    // The header gets no handler, so clicks there are not reported.
    menu.sinkEvents(Event.ONCLICK);
    menu.addHandler(new ClickHandler() {

      @Override
      public void onClick(ClickEvent event) {
        presenter.click();
      }
    }, ClickEvent.getType());

    footer.sinkEvents(Event.ONCLICK);
    footer.addHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        presenter.click(); 
      }
    }, ClickEvent.getType()); 

  }

  @Override
  public void setBody(IsWidget body) {
    // A SimplePanel holds one widget, so this call replaces the page shown before.
    this.body.setWidget(body);
  }
}
