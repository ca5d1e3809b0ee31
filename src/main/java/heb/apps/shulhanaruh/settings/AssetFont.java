package heb.apps.shulhanaruh.settings;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads the fonts shipped in assets/fonts/.
 */
public class AssetFont {

	public static Typeface getFont(Context context, String font) {
		return Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
	}
}
