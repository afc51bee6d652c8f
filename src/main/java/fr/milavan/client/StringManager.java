package fr.milavan.client;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;

/**
 * Text helpers for the views.
 */
public class StringManager {

	/**
	 * Escapes a text that is put into raw HTML.
	 */
	public static String encodeHtml(String text) {
		return SafeHtmlUtils.htmlEscape(text);
	}
}
