/*
 * Fills every date cell of a calendar view with the daily-study section for its date, the
 * section's short name and whether it was marked read. One of the two entry methods stores the
 * context and calendar view, may show a progress dialog that cannot be cancelled, and starts the
 * task with a manager. doInBackground builds one data object per cell, in cell order, from the
 * manager and the stored data. onPostExecute then writes each object back into the cell with the
 * same index, calls the listener and closes the dialog. Both entry methods call execute, so one
 * instance can run only once.
 */
package heb.apps.shulhanaruh.limudyomi;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.hebrewcalendar.DateCellView;
import heb.apps.hebrewcalendar.HebrewCalendarView;
import heb.apps.shulhanaruh.R;
import heb.apps.shulhanaruh.books.id.SectionId;
import heb.apps.shulhanaruh.books.tasks.BooksNamesFormatter;

import java.util.ArrayList;
import java.util.Calendar;

public class AsycLoadLimudContent extends AsyncTask<LimudYomiManager, Void, ArrayList<AsycLoadLimudContent.LimudContentData>> {

	private HebrewCalendarView hcv = null;
	private Context context = null;
	private AlertDialog dialog = null;
	private OnFinishListener ofl = null;

	/**
	 * Sets no dialog, so onPostExecute skips the dialog cancel step.
	 */
	public void loadAsycLimudContent(Context context,
			HebrewCalendarView hcv, LimudYomiManager limudYomi) {

		this.context = context;
		this.hcv = hcv;
		this.execute(limudYomi);
	}

	public void loadAsycLimudContentWithDialog(Context context,
			HebrewCalendarView hcv, LimudYomiManager limudYomi) {

		this.context = context;
		this.hcv = hcv;

		ProgressBar pb = new ProgressBar(context);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(R.string.load);
		dialogBuilder.setView(pb);
		dialogBuilder.setCancelable(false);

		this.dialog = dialogBuilder.create();
		this.dialog.show();

		this.execute(limudYomi);
	}

	public void setOnFinishListener(OnFinishListener ofl) {
		this.ofl = ofl;
	}
	
	public interface OnFinishListener{
		public void onFinish();
	}

	@Override
	protected ArrayList<LimudContentData> doInBackground(
			LimudYomiManager... params) {

		// Only the first manager passed to execute is read.
		LimudYomiManager limudYomi = params[0];

		ArrayList<LimudContentData> lcds = new ArrayList<LimudContentData>();

		BooksNamesFormatter bnf = new BooksNamesFormatter(this.context);
		LimudYomiDataSource lyds = new LimudYomiDataSource(this.context);
		// The source is opened once for the whole loop and closed after it, rather than once per
		// cell.
		lyds.open();

		// The order of this array sets the list order, and onPostExecute matches results to cells
		// by that index.
		DateCellView[] dcvs = hcv.getDateCellViews();

		for (int i = 0; i < dcvs.length; i++) {

			DateCellView dcv = dcvs[i];

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dcv.getJewishDate().getTime());

			SectionId sectionId = limudYomi.getLimudYomi(dcv
					.getJewishDate());

			LimudContentData lcd = new LimudContentData();

			lcd.calendar = calendar;
			lcd.sectionId = sectionId;

			LimudYomiData limudYomiData = lyds.getLimudYomiData(dcv.getJewishDate());
			lcd.isReadLimud = limudYomiData.isReadLimud();
			
			// A date with no section gets an empty name, so the cell shows blank text instead of
			// the previous name.
			if (sectionId == null) {

				lcd.sectionName = "";

			} else {

				lcd.sectionName = bnf.getShortSectionPath(sectionId);
			}

			lcds.add(lcd);
		}

		lyds.close();
		return lcds;
	}

	@Override
	protected void onPostExecute(final ArrayList<LimudContentData> lcds) {
		
		// Results are applied by position: lcds.get(i) goes to getDateCellView(i), so the cells
		// must not be replaced between the two phases.
		hcv.post(new Runnable() {
			
			@Override
			public void run() {

				for (int i = 0; i < lcds.size(); i++) {

					DateCellView dcv = hcv.getDateCellView(i);
					LimudContentData lcd = lcds.get(i);

					// This cast assumes every cell's content view is a LimudDateContentView.
					LimudDateContentView ldcv = (LimudDateContentView) dcv
							.getContentView();
					
					ldcv.setDate(lcd.calendar);
					ldcv.setSectionName(lcd.sectionName);
					ldcv.setLimudYomiRead(lcd.isReadLimud);
					
					// Clearing also blanks the name text, which sets the same empty string already
					// assigned in the background.
					if (lcd.sectionId == null) {

						ldcv.clearSectionIdData();

					} else {

						ldcv.setSectionId(lcd.sectionId);

					}
				}

				// The listener runs only after every cell is updated, and before the dialog
				// closes.
				if(ofl != null)
					ofl.onFinish();
				
				if (dialog != null) {
					dialog.cancel();
				}
			}
		});
		super.onPostExecute(lcds);
	}

	public class LimudContentData {

		public Calendar calendar = null;
		public SectionId sectionId = null;
		public String sectionName = null;
		public boolean isReadLimud = false;
	}

}
