/*
 * Documentation page with three links to PDF files. loadPage sets their targets on each call from
 * the current language, so a language change appears the next time the page loads.
 */
package fr.milavan.client.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Widget;

import fr.milavan.client.internationalization.JaguardsConstants;
import fr.milavan.client.view.interfaces.IPageDocumentView;

public class PageDocumentView extends ReverseCompositeView<IPageDocumentView.IPageDocumentPresenter> implements IPageDocumentView {
	private JaguardsConstants constants = GWT.create(JaguardsConstants.class);
	
	private static PageDocumentViewUiBinder uiBinder = GWT.create(PageDocumentViewUiBinder.class);
	@UiField Anchor anchor_userManual;
	@UiField Anchor anchor_securityGuide;
	@UiField Anchor anchor_serviceRequest;
		
	interface PageDocumentViewUiBinder extends UiBinder<Widget, PageDocumentView> {}

	public PageDocumentView() {
		initWidget(uiBinder.createAndBindUi(this));
	}
	
	public void createView() {
    }
	
	@Override
	public void loadPage() {
		// If currentLanguage returned "en", the three targets would be doc/user_manual-en.pdf,
		// doc/security_guide-en.pdf and doc/service_request-en.pdf, relative to the page.
		anchor_userManual.setHref("doc/user_manual-"+constants.currentLanguage()+".pdf");
		anchor_securityGuide.setHref("doc/security_guide-"+constants.currentLanguage()+".pdf");
		anchor_serviceRequest.setHref("doc/service_request-"+constants.currentLanguage()+".pdf");
	}
	
}
