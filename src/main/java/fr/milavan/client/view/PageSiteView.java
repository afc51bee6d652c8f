/*
 * Builds the site-management page: a list of site cards, each with an enabled/disabled toggle and
 * an update button, plus a modal form for creating a site. loadPage clears the list, shows or
 * hides the add link and the error label from UserManager permission flags, and asks the presenter
 * for all sites. displayOneSite appends one card to that list per call. Every toggle choice is
 * read back from the Bootstrap "active" style on its buttons, so createView must run before the
 * radio groups and modal links work.
 */
package fr.milavan.client.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import fr.milavan.client.StringManager;
import fr.milavan.client.UserManager;
import fr.milavan.client.internationalization.JaguardsConstants;
import fr.milavan.client.view.interfaces.IPageSiteView;

public class PageSiteView extends ReverseCompositeView<IPageSiteView.IPageSitePresenter> implements IPageSiteView{

  /**
   * Translated labels for button texts, badges and alerts; GWT.create supplies the implementation
   * for the current locale.
   */
  private JaguardsConstants constants = GWT.create(JaguardsConstants.class);

  @SuppressWarnings("javadoc")
  interface PageSiteViewUiBinder extends UiBinder<Widget, PageSiteView> {
  }

  private static PageSiteViewUiBinder uiBinder = GWT.create(PageSiteViewUiBinder.class);

  @UiField
  Label label_error;
  
  @UiField
  FlowPanel fPanel_listSite;

  @UiField
  Anchor anchor_addSite;

  @UiField
  TextBox tBox_nameSite;

  @UiField
  FlowPanel fPanel_showable;
  
  @UiField
  Button button_show;

  @UiField
  Button button_hide;
  
  @UiField
  Button button_valid;

  public PageSiteView() {
    // The @UiField widgets are only non-null after createAndBindUi returns, so nothing may touch
    // them before this line.
    initWidget(uiBinder.createAndBindUi(this));
  }

  public void createView() {
    // Adds the Bootstrap data attributes the template lacks: the add link opens the modal, the
    // valid button closes it, and the show/hide pair becomes a radio group that moves the "active"
    // style. Must run once after construction, before onClickAddSite or onClickValid read that
    // style.
    this.anchor_addSite.getElement().setAttribute("data-toggle", "modal");
    this.button_valid.getElement().setAttribute("data-dismiss", "modal");
    this.fPanel_showable.getElement().setAttribute("data-toggle", "buttons-radio");
  }

  @Override
  public void loadPage() {
    // The list is cleared first because displayOneSite only appends, so a reload would otherwise
    // duplicate every card.
    fPanel_listSite.clear();
    
    // Only users allowed to create sites see the link that opens the creation modal.
    if(!UserManager.getInstance().isCreatableSite()) {
      this.anchor_addSite.setVisible(false);
    } else {
      this.anchor_addSite.setVisible(true);
    }
    
    // Without view rights the list stays empty and only the error label shows. With them the
    // presenter is asked to fetch the sites.
    if(UserManager.getInstance().isViewableSite()) {
      this.label_error.setVisible(false);
      this.presenter.getAllSite();
    } else {
      this.label_error.setVisible(true);
    }
  }

  @Override
  public void displayOneSite(final String name, final boolean enabled) {
    // The update button is created first so the toggle handlers below can capture it and reveal it
    // on any change.
    final Button buttonUpdate = new Button(this.constants.update());
    
    final FlowPanel fPanelSite = new FlowPanel();
    fPanelSite.setStyleName("span8 offset2 bloc-info");

    FlowPanel fPanelContent = new FlowPanel();
    fPanelContent.addStyleName("padding-top-10 padding-right-10 padding-left-10");

    // The header badge is green with the enabled text, and is replaced by an orange disabled badge
    // when enabled is false. Only the name goes through encodeHtml; the constants are inserted as
    // they are.
    String safeHtmlEnabled = "<span class='label label-success'>" + this.constants.enabled() + "</span>";
    
    if(!enabled) {
      safeHtmlEnabled = "<span class='label label-warning'>" + this.constants.disabled() + "</span>";
    }
    
    fPanelSite.add(new HTML("<div class='row-fluid'><div class='span12 title-light-silver gradient'>" + safeHtmlEnabled + " " + StringManager.encodeHtml(name) + "</div></div>"));

    Label labelState = new Label(this.constants.changeState());
    labelState.addStyleName("span3");

    final Button buttonEnabled = new Button(this.constants.enabled());
    final Button buttonDisabled = new Button(this.constants.disabled());

    buttonEnabled.setStyleName("btn");
    buttonDisabled.setStyleName("btn");

    // The stored state pre-selects one button. For example, enabled=false gives the disabled
    // button the "active" style.
    if (enabled) {
      buttonEnabled.addStyleName("active");
    }
    else {
      buttonDisabled.addStyleName("active");
    }

    // Either click shows the update button, even when the user re-clicks the state that is already
    // selected.
    buttonEnabled.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        buttonUpdate.setVisible(true);
      }
    });

    buttonDisabled.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        buttonUpdate.setVisible(true);
      }
    });


    FlowPanel wraperVisibility = new FlowPanel();
    wraperVisibility.setStyleName("row-fluid");

    FlowPanel fPanelWrapperButtonVisibility = new FlowPanel();
    fPanelWrapperButtonVisibility.addStyleName("btn-group");
    // Without edit rights the group gets no radio behaviour, so clicks never move the "active"
    // style and the shown state stays fixed.
    if(UserManager.getInstance().isEditableSite()) {
      fPanelWrapperButtonVisibility.getElement().setAttribute("data-toggle", "buttons-radio");
    }
    fPanelWrapperButtonVisibility.add(buttonEnabled);
    fPanelWrapperButtonVisibility.add(buttonDisabled);
    
    wraperVisibility.add(labelState);
    wraperVisibility.add(fPanelWrapperButtonVisibility);
    
    FlowPanel wraperUpdate = null;
    // The update button and its row exist only for editors. For other users wraperUpdate stays
    // null and is never added.
    if(UserManager.getInstance().isEditableSite()) {
      
      // The update button stays hidden until the user touches the toggle.
      buttonUpdate.setVisible(false);
      buttonUpdate.setStyleName("btn btn-info");
  
      buttonUpdate.addClickHandler(new ClickHandler() {
        @Override
        public void onClick(ClickEvent event) {
          // the radio group marks the selected state with the "active" style
          boolean isEnabledEdited = buttonEnabled.getStyleName().contains("active");
      
          // The button is hidden again, so the next change must reveal it anew. The name captured
          // when the card was built identifies the site to the presenter.
          buttonUpdate.setVisible(false);
          presenter.updateSite(name, isEnabledEdited);
        }
      });
      
      wraperUpdate = new FlowPanel();
      wraperUpdate.setStyleName("row-fluid padding-left-10 padding-bottom-10");
      wraperUpdate.add(buttonUpdate);
    }
    
    fPanelContent.add(wraperVisibility);
    
    fPanelSite.add(fPanelContent);
    
    // This repeats the permission check above, so the null wrapper is never added.
    if(UserManager.getInstance().isEditableSite()) {
      fPanelSite.add(wraperUpdate);
    }
    
    FlowPanel fPanelWrapperSite = new FlowPanel();
    fPanelWrapperSite.addStyleName("row-fluid");
    fPanelWrapperSite.add(fPanelSite);
    
    this.fPanel_listSite.add(fPanelWrapperSite);
  }

  @UiHandler("anchor_addSite")
  public void onClickAddSite(ClickEvent e) {
    
    // The creation form is reset each time the modal opens: the name is emptied and the show
    // button is pre-selected, so a new site defaults to enabled.
    this.tBox_nameSite.setText("");

    this.button_show.setStyleName("btn active");
    this.button_hide.setStyleName("btn");
  }
  
  @UiHandler("button_valid")
  public void onClickValid(ClickEvent e) {
    // Permission is checked again at submit time, not only when the link is shown.
    if(UserManager.getInstance().isCreatableSite()) {
      // Only the exact empty string is refused; any other text, including spaces, is sent. The
      // enabled flag is read from the "active" style that the radio group put on the show button.
      if(this.tBox_nameSite.getText().equals("")) {
        Window.alert(this.constants.pleaseEnterSiteName());
      }
      else {
        String name = this.tBox_nameSite.getText();
        boolean isEnabled = this.button_show.getStyleName().contains("active");
        
        this.presenter.createSite(name, isEnabled);
      } 
    }
  }
}
