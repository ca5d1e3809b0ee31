/*
 * Gathers the daily-study summary for a statistics screen. In the background it rebuilds the study
 * manager from the saved start date and formats the start and end dates as Hebrew dates. It also
 * turns the count of read sections and the days left into two Hebrew sentences, all held in one
 * StatisticsInfo. On the UI thread the result goes to the listener, and the optional progress
 * dialog is then closed. The listener must be set before the task finishes, or the result is
 * dropped.
 */
package heb.apps.shulhanaruh.limudyomi;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.shulhanaruh.R;

import net.sourceforge.zmanim.hebrewcalendar.HebrewDateFormatter;

public class AsycLoadStatisticsInfo extends AsyncTask<Void, Void, AsycLoadStatisticsInfo.StatisticsInfo> {

	private AlertDialog dialog = null;
	private Context context = null;
	private OnFinishListener ofl = null;

	public void loadAsycStatisticsInfo(Context context){

		this.context = context;

		this.execute();
	}

	public void loadAsycStatisticsInfoWithDialog(Context context){

		this.context = context;
		
		ProgressBar pb = new ProgressBar(context);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(R.string.load);
		dialogBuilder.setView(pb);
		dialogBuilder.setCancelable(false);

		this.dialog = dialogBuilder.create();

		this.dialog.show();

		this.execute();
	}


	@Override
	protected StatisticsInfo doInBackground(Void... params) {

		StatisticsInfo statisticsInfo = new StatisticsInfo();
		
		LimudYomiMemory lym = new LimudYomiMemory(context);
		// Uses the start date saved in memory, so the end date and counts follow from the user's
		// chosen start.
		LimudYomiManager limudYomi = new LimudYomiManager(context,lym.getStartLimudJD());

		HebrewDateFormatter hdf = new HebrewDateFormatter();
		// With Hebrew format on, the dates come out in Hebrew lettering instead of Latin digits.
		hdf.setHebrewFormat(true);

		String formatStartLimudJD = hdf.format(limudYomi.getStartLimud());
		statisticsInfo.formatStartLimudJD = formatStartLimudJD;
		
		String formatEndLimudJD = hdf.format(limudYomi.getEndLimud());
		statisticsInfo.formatEndLimudJD = formatEndLimudJD;
		
		// The read count comes from the calculator and is not derived from the manager built here.
		int numReadChaps = StatisticsInfoCalc.calcNumOfReadChaps(context);
		String formatNumReadChaps = buildFormatNumReadChaps(numReadChaps);
		statisticsInfo.formatNumReadSections = formatNumReadChaps;
		
		String formatNumOfDaysFinishLimud = buildFormatNumOfDaysFinishLimud();
		statisticsInfo.formatNumOfDaysFinishLimud = formatNumOfDaysFinishLimud;
		
		return statisticsInfo;
		
	}


	/**
	 * For example, 42 days left gives the sentence with "42" placed between the fixed Hebrew
	 * phrases.
	 */
	private String buildFormatNumOfDaysFinishLimud() {

		int numDaysFinishLimud = StatisticsInfoCalc.calcNumDaysFinishLimud(context);
		String numDaysFinishLimudStr = String.valueOf(numDaysFinishLimud);
		
		String formatNumOfDaysFinishLimud = "* נותרו לך עוד " + numDaysFinishLimudStr + 
				" ימי לימוד עד לסיום השולחן ערוך";
		
		return formatNumOfDaysFinishLimud;
	}

	private String buildFormatNumReadChaps(int numReadChaps) {

		// The total is the manager's constant, so 120 read out of a total of T shows as "120 מתוך
		// T".
		int allChaps = LimudYomiManager.SUM_SECTIONS_SHULHAN_ARUH;
		
		String numReadChapsStr = String.valueOf(numReadChaps);
		String allChapsStr = String.valueOf(allChaps);
		
		String formatNumReadChaps = "* למדת עד כה " + numReadChapsStr + " מתוך " + allChapsStr + " הלכות";
		
		return formatNumReadChaps;
	}

	
	@Override
	protected void onPostExecute(StatisticsInfo result) {

		// With no listener set, the computed info is discarded.
		if(ofl != null){
			ofl.onFinish(result);
		}

		if(dialog != null){
			dialog.cancel();
		}
		
		super.onPostExecute(result);
	}


	public void setOnFinishListener(OnFinishListener ofl) {
		this.ofl = ofl;
	}

	public interface OnFinishListener{
		public void onFinish(StatisticsInfo statisticsInfo);
	}
	
	public class StatisticsInfo{

		public String formatNumReadSections = null;
		public String formatNumOfDaysFinishLimud = null;
		public String formatStartLimudJD = null;
		public String formatEndLimudJD = null;
	}
}
