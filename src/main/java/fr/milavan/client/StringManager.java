package fr.milavan.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

import fr.milavan.client.internationalization.JaguardsConstants;

import java.util.Date;

/**
 * Text helpers for the views.
 */
public class StringManager {
	private static JaguardsConstants constants = GWT.create(JaguardsConstants.class);

	/**
	 * Escapes a text that is put into raw HTML.
	 */
	public static String encodeHtml(String text) {
		return SafeHtmlUtils.htmlEscape(text);
	}

	/**
	 * A date as "<day> <month> <year> <atDate> <time>", the month named in the current locale.
	 */
	public static String longToTime(long time)
	{
		String[] tabMonth = {"error Date",constants.january(),constants.febuary(),constants.march(),constants.april(),
				constants.may(),constants.june(),constants.july(),constants.august(),constants.september(),constants.october(),
				constants.november(),constants.december()};
		
		String res = "";
		Date date = new Date(time);
		
		DateTimeFormat fmt = DateTimeFormat.getFormat("dd");
		res+=fmt.format(date)+" ";
		
		fmt = DateTimeFormat.getFormat("MM");
		res+=tabMonth[Integer.parseInt(fmt.format(date))]+" ";
		
		fmt = DateTimeFormat.getFormat("yyyy "+constants.atDate()+" HH:mm:ss");
		res+=fmt.format(date);
		
		return res;
	}
}
