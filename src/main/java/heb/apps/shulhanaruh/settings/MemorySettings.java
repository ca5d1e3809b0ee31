package heb.apps.shulhanaruh.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved reading settings that the screens apply, with plain defaults until they are saved.
 */
public class MemorySettings {

	public static final String DEFAULT_FONT = "DejaVuSans.ttf";

	private static final String KEY_NIGHT_MODE = "night_mode";
	private static final String KEY_FONT = "font";
	private static final String KEY_TEXT_SIZE = "text_size";
	private static final String KEY_ALIGN_TEXT = "align_text";

	private SharedPreferences secure;

	public MemorySettings(Context context) {
		secure = context.getSharedPreferences("SETTINGS_MEMORY", Context.MODE_PRIVATE);
	}

	public boolean getSaveNigthMode() {
		return secure.getBoolean(KEY_NIGHT_MODE, false);
	}

	/**
	 * The file name of the font under assets/fonts/.
	 */
	public String getFont() {
		return secure.getString(KEY_FONT, DEFAULT_FONT);
	}

	/**
	 * The text size in sp.
	 */
	public int getTextSize() {
		return secure.getInt(KEY_TEXT_SIZE, 18);
	}

	public boolean getSaveAlignText() {
		return secure.getBoolean(KEY_ALIGN_TEXT, false);
	}
}
