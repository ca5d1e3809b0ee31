// Stand-in for the heb.apps util library's HtmlSupport: HTML to styled text on any SDK.
package heb.apps.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class HtmlSupport {

	@SuppressWarnings("deprecation")
	public static Spanned fromHtml(String html) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
		return Html.fromHtml(html);
	}
}
