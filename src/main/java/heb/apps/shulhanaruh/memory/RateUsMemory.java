/*
 * Records in private shared preferences whether the user has clicked the rate-us action; the flag
 * is only ever set to true and never cleared.
 */
package heb.apps.shulhanaruh.memory;

import android.content.Context;
import android.content.SharedPreferences;

public class RateUsMemory {

	private static final String KEY_RATE_US_CLICK = "rate_us";

	private SharedPreferences secure;

	public RateUsMemory(Context context) {
		secure = context.getSharedPreferences("RATE_US_MEMORY", Context.MODE_PRIVATE);
	}

	public void setRateUsMemoryClicked() {
		secure.edit().putBoolean(KEY_RATE_US_CLICK, true).commit();
	}

	public boolean isRateUsClicked() {
		// Stays false until setRateUsMemoryClicked has run at least once on this device.
		return secure.getBoolean(KEY_RATE_US_CLICK, false);
	}

}
