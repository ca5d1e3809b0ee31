package heb.apps.shulhanaruh.settings;

import android.content.Context;

import heb.apps.shulhanaruh.R;

/**
 * 
 * Represents the timing of the reminder, daily or weekly.
 * 
 */
public enum TimingReminder {

	DAILY, WEEKLY;

	/**
	 * Stored value is 0 for DAILY and 1 for WEEKLY. parse reverses it.
	 */
	public int toInt() {
		return this == DAILY ? 0 : 1;
	}

	public String toString(Context c) {
		return this == DAILY ? c.getString(R.string.daily) : c
				.getString(R.string.weekly);
	}

	/**
	 * Any value other than 0, negatives included, gives WEEKLY.
	 */
	public static TimingReminder parse(int i) {
		return i == 0 ? DAILY : WEEKLY;
	}
}
