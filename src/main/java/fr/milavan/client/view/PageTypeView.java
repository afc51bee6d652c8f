/*
 * Builds the type-management page: a list of type cards, each editable for background colour, text
 * colour and enabled state, plus a modal form for creating a type. loadPage clears the list, sets
 * the add link and the error label from UserManager permission flags, and asks the presenter for
 * all types. displayOneType appends one card per call. Every choice made through a Bootstrap radio
 * group is read back from the "active" style on its buttons, so createView must run before those
 * groups and the modal links work.
 */
package fr.milavan.client.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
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
import fr.milavan.client.view.interfaces.IPageTypeView;

public class PageTypeView extends ReverseCompositeView<IPageTypeView.IPageTypePresenter> implements IPageTypeView {

  /**
   * Locale-specific labels for buttons, badges and alert messages.
   */
  private JaguardsConstants constants = GWT.create(JaguardsConstants.class);
  @SuppressWarnings("javadoc")
  interface PageTypeViewUiBinder extends UiBinder<Widget, PageTypeView> {
  }

  private static PageTypeViewUiBinder uiBinder = GWT.create(PageTypeViewUiBinder.class);

  @UiField
  Label label_error;
  
  @UiField
  FlowPanel fPanel_listType;

  @UiField
  Anchor anchor_addType;
  
  @UiField
  TextBox tBox_nameType;

  @UiField
  TextBox tBox_bgColor;
  
  @UiField
  FlowPanel fPanel_fgColor;
  
  @UiField
  FlowPanel fPanel_showable;
  
  @UiField
  Button button_white;

  @UiField
  Button button_black;
  
  @UiField
  Button button_show;

  @UiField
  Button button_hide;
  
  @UiField
  Button button_valid;

  /**
   * Constructor
   */
  public PageTypeView() {
    // The @UiField widgets exist only after this call.
    initWidget(uiBinder.createAndBindUi(this));
  }

  /**
   * createView
   */
  public void createView() {
    // Adds the Bootstrap data attributes the template lacks: the add link opens the modal, the
    // valid button closes it, and the colour and show/hide pairs become radio groups. The
    // background box is turned into an HTML color input, whose value is a #rrggbb string.
    this.anchor_addType.getElement().setAttribute("data-toggle", "modal");
    this.button_valid.getElement().setAttribute("data-dismiss", "modal");
    this.fPanel_fgColor.getElement().setAttribute("data-toggle", "buttons-radio");
    this.fPanel_showable.getElement().setAttribute("data-toggle", "buttons-radio");
    this.tBox_bgColor.getElement().setAttribute("type", "color");
  }

  @Override
  public void loadPage() {
    // The list is cleared first because displayOneType only appends; without this, a reload would
    // duplicate every card.
    fPanel_listType.clear();
    
    // Only users allowed to create types see the creation link.
    if(!UserManager.getInstance().isCreatableType()) {
      this.anchor_addType.setVisible(false);
    } else {
      this.anchor_addType.setVisible(true);
    }
    
    // Without view rights only the error label shows and nothing is fetched.
    if(UserManager.getInstance().isViewableType()) {
      this.label_error.setVisible(false);
      this.presenter.getAllType();
    } else {
      this.label_error.setVisible(true);
    }
  }
  
  /**
   * Builds one type card and appends it to the list. The header badge shows the stored state. The
   * colour picker and the two button groups below it hold the edits until the update button sends
   * all four values at once.
   */
  @Override
  public void displayOneType(final String name, final String bgColor, final String textColor, final boolean enabled) {
    // The update button is created first so every change handler below can capture it and reveal
    // it.
    final Button buttonUpdate = new Button(this.constants.update());
    final FlowPanel fPanelType = new FlowPanel();
    fPanelType.setStyleName("span8 offset2 bloc-info");

    FlowPanel fPanelContent = new FlowPanel();
    fPanelContent.addStyleName("padding-top-10 padding-right-10 padding-left-10");
    // The header badge is green with the enabled text, and is replaced by an orange disabled badge
    // when enabled is false. Only the name is escaped with encodeHtml.
    String safeHtmlEnabled = "<span class='label label-success'>" + this.constants.enabled() + "</span>";
    
    if(!enabled) {
      safeHtmlEnabled = "<span class='label label-warning'>" + this.constants.disabled() + "</span>";
    }
    
    fPanelType.add(new HTML("<div class='row-fluid'><div class='span12 title-light-silver gradient'>" + safeHtmlEnabled + " " + StringManager.encodeHtml(name) + "</div></div>"));

    Label labelBgColor = new Label(this.constants.backgroundColor());
    labelBgColor.addStyleName("span3");
    
    final TextBox tBoxBgColor = new TextBox();
    // As a color input, the box expects a #rrggbb value; bgColor is set exactly as given.
    tBoxBgColor.getElement().setAttribute("type", "color");
    tBoxBgColor.setText(bgColor);
    tBoxBgColor.setStyleName("span9");
    // Users without edit rights see the colour but cannot change it.
    if(!UserManager.getInstance().isEditableType()) {
      tBoxBgColor.setEnabled(false);
    }

    // Key-up and change both reveal the update button, which covers typing as well as picks made
    // in the colour dialog.
    tBoxBgColor.addKeyUpHandler(new KeyUpHandler() {
      @Override
      public void onKeyUp(KeyUpEvent event) {
        buttonUpdate.setVisible(true);
      }
    });
    
    tBoxBgColor.addChangeHandler(new ChangeHandler() {
      @Override
      public void onChange(ChangeEvent event) {
        buttonUpdate.setVisible(true);
      }
    });
    
    FlowPanel wraperBgColor = new FlowPanel();
    wraperBgColor.setStyleName("row-fluid");
    wraperBgColor.add(labelBgColor);
    wraperBgColor.add(tBoxBgColor);
    
    Label labelTextColor = new Label(this.constants.textColor());
    labelTextColor.addStyleName("span3");
    
    final Button buttonWhite = new Button(this.constants.white());
    final Button buttonBlack = new Button(this.constants.black());

    buttonWhite.setStyleName("btn span6");
    buttonBlack.setStyleName("btn span6");

    // Only "black", in any letter case, pre-selects the black button; any other value, such as
    // "white" or "whiteSmoke", pre-selects white. A null textColor throws a NullPointerException
    // here.
    if (textColor.equalsIgnoreCase("black")) {
      buttonBlack.addStyleName("active");
    }
    else {
      buttonWhite.addStyleName("active");
    }

    buttonWhite.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        buttonUpdate.setVisible(true);
      }
    });

    buttonBlack.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        buttonUpdate.setVisible(true);
      }
    });


    FlowPanel wraperButtonTextColor = new FlowPanel();
    wraperButtonTextColor.setStyleName("btn-group");
    // Only editors get radio behaviour. For other users, clicks leave the "active" style
    // unchanged, and so the value read at update time is unchanged too.
    if(UserManager.getInstance().isEditableType()) {
      wraperButtonTextColor.getElement().setAttribute("data-toggle", "buttons-radio");
    }
    wraperButtonTextColor.add(buttonWhite);
    wraperButtonTextColor.add(buttonBlack);
    
    FlowPanel wraperTextColor = new FlowPanel();
    wraperTextColor.add(labelTextColor);
    wraperTextColor.add(wraperButtonTextColor);
    
    
    Label labelState = new Label(this.constants.changeState());
    labelState.addStyleName("span3");
    
    final Button buttonEnabled = new Button(this.constants.enabled());
    final Button buttonDisabled = new Button(this.constants.disabled());

    buttonEnabled.setStyleName("btn");
    buttonDisabled.setStyleName("btn");

    // The stored state pre-selects enabled or disabled, in the same way as the colour buttons.
    if (enabled) {
      buttonEnabled.addStyleName("active");
    }
    else {
      buttonDisabled.addStyleName("active");
    }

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
    wraperVisibility.setStyleName("row-fluid padding-top-10");

    FlowPanel fPanelWrapperButtonVisibility = new FlowPanel();
    fPanelWrapperButtonVisibility.addStyleName("btn-group");
    if(UserManager.getInstance().isEditableType()) {
      fPanelWrapperButtonVisibility.getElement().setAttribute("data-toggle", "buttons-radio");
    }
    fPanelWrapperButtonVisibility.add(buttonEnabled);
    fPanelWrapperButtonVisibility.add(buttonDisabled);
    
    wraperVisibility.add(labelState);
    wraperVisibility.add(fPanelWrapperButtonVisibility);
    
    FlowPanel wraperUpdate = null;
    // The update button exists only for editors. Otherwise wraperUpdate stays null and is not
    // added below.
    if(UserManager.getInstance().isEditableType()) {
      
      // The button starts hidden and appears after the first edit to any of the three controls.
      buttonUpdate.setVisible(false);
      buttonUpdate.setStyleName("btn btn-info");
  
      buttonUpdate.addClickHandler(new ClickHandler() {
        @Override
        public void onClick(ClickEvent event) {
          // the radio groups mark the selected choice with the "active" style
          boolean isEnabled = buttonEnabled.getStyleName().contains("active");
      
          // The button is hidden again after sending, so a later edit must reveal it anew.
          buttonUpdate.setVisible(false);
      
          String bgColor = tBoxBgColor.getText();
          // Update sends "white" when the white button is active and "black" otherwise. For
          // example, a type created with "whiteSmoke" is sent as "white" once it is updated.
          String textColor = buttonWhite.getStyleName().contains("active") ? "white" : "black";
          
          presenter.updateType(name, bgColor, textColor, isEnabled);
        }
      });
      
      wraperUpdate = new FlowPanel();
      wraperUpdate.setStyleName("row-fluid padding-left-10 padding-bottom-10");
      wraperUpdate.add(buttonUpdate);
    }
    
    fPanelContent.add(wraperBgColor);
    fPanelContent.add(wraperTextColor);
    fPanelContent.add(wraperVisibility);
    
    fPanelType.add(fPanelContent);
    
    // This repeats the permission check above, which keeps the null wrapper out of the card.
    if(UserManager.getInstance().isEditableType()) {
      fPanelType.add(wraperUpdate);
    }
    
    FlowPanel fPanelWrapperType = new FlowPanel();
    fPanelWrapperType.addStyleName("row-fluid");
    fPanelWrapperType.add(fPanelType);
    
    this.fPanel_listType.add(fPanelWrapperType);
  }
  
  @UiHandler("anchor_addType")
  public void onClickAddType(ClickEvent e) {
    // The creation form is reset whenever the modal opens: empty name, grey background "#777777",
    // black text, and the show button active.
    this.tBox_nameType.setText("");
    this.tBox_bgColor.setText("#777777");
    
    this.button_white.setStyleName("btn");
    this.button_black.setStyleName("btn active");
    
    this.button_show.setStyleName("btn active");
    this.button_hide.setStyleName("btn");
  }
  
  @UiHandler("button_valid")
  public void onClickValid(ClickEvent e) {
    // Permission is checked again at submit time.
    if(UserManager.getInstance().isCreatableType()) {
      // The checks run in order and stop at the first failure, so an empty name alerts before the
      // colour is examined. Only the exact empty string counts as empty.
      if(this.tBox_nameType.getText().equals("")) {
        Window.alert(this.constants.pleaseEnterTypeName());  
      }
      else if(this.tBox_bgColor.getText().equals("")) {
        Window.alert(this.constants.pleaseEnterBackgroundColor());
      }
      else {
        String nameType = this.tBox_nameType.getText();
        String bgColor = this.tBox_bgColor.getText();
        // Creation maps white to "whiteSmoke", whereas updates send "white"; black stays "black".
        String fgColor = this.button_white.getStyleName().contains("active") ? "whiteSmoke" : "black";
        boolean enabled = this.button_show.getStyleName().contains("active");
        
        this.presenter.createType(nameType, bgColor, fgColor, enabled);
      } 
    }
  }
}
