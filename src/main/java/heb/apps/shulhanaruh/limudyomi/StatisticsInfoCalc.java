/*
 * Static helpers for study statistics: counting the stored daily-study entries marked as read, and
 * computing the whole days left until the study's end date.
 */
package heb.apps.shulhanaruh.limudyomi;

import android.content.Context;

import java.util.ArrayList;

public class StatisticsInfoCalc {

	/**
	 * Opens the data source, counts the entries whose isReadLimud is true, then closes it; with no
	 * stored entries the result is 0.
	 */
	public static int calcNumOfReadChaps(Context context) {
		LimudYomiDataSource lyds = new LimudYomiDataSource(context);
		lyds.open();
		int sumReadChaps = 0;
		ArrayList<LimudYomiData> arrayLimudYomiData = lyds
				.getAllLimudYomiData();
		for (LimudYomiData limudYomiData : arrayLimudYomiData) {
			if (limudYomiData.isReadLimud()) {
				sumReadChaps++;
			}
		}
		lyds.close();
		return sumReadChaps;
	}

	/**
	 * End date is computed from the start date saved in LimudYomiMemory and compared with the
	 * device clock.
	 */
	public static int calcNumDaysFinishLimud(Context context) {
		LimudYomiMemory lym = new LimudYomiMemory(context);
		LimudYomiManager limudYomi = new LimudYomiManager(context,
				lym.getStartLimudJD());
		long millisBetweenEndLimud = limudYomi.getEndLimud().getTime().getTime()
				- System.currentTimeMillis();
		// Returns -1 once the end date has passed, so callers can tell "finished" apart from zero
		// days left.
		if (millisBetweenEndLimud < 0) {
			return -1;
		} else {
			// Integer division drops partial days: 36 hours left gives 1, and under 24 hours gives
			// 0; a day is 86,400,000 ms, which fits in an int.
			int days = (int) (millisBetweenEndLimud / (1000 * 60 * 60 * 24));
			return days;
		}
	}

}
