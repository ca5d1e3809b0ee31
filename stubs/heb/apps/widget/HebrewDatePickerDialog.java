/*
 * Stand-in for the heb.apps widget library's Hebrew date picker dialog: an AlertDialog builder
 * around a HebrewDatePicker that reports the chosen date on OK and cancels the dialog on Cancel.
 */
package heb.apps.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.Calendar;

import net.sourceforge.zmanim.hebrewcalendar.JewishDate;

public class HebrewDatePickerDialog extends AlertDialog.Builder {

	private HebrewDatePicker hdp;
	private HebrewDatePicker.OnDateChange odc = null;

	public HebrewDatePickerDialog(Context context, int startYear, int numYears, int numShowYear) {
		super(context);
		hdp = new HebrewDatePicker(getContext(), startYear, numYears, numShowYear);
		setView(hdp);

		setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (odc != null)
					odc.onDateChangedListener(hdp.getJewishCalendar());
			}
		});
		setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel, not dismiss, so the builder's OnCancelListener is called.
				dialog.cancel();
			}
		});
	}

	public void setCurrentDate(Calendar calendar) {
		hdp.setJewishDate(new JewishDate(calendar));
	}

	public void setOnDateSelectedListener(HebrewDatePicker.OnDateChange odc) {
		this.odc = odc;
	}
}
