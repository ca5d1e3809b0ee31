/*
 * Builds a non-cancelable alert that asks when daily study should start and reports the choice
 * through a listener. The positive button reports today's Hebrew date. The negative button opens a
 * Hebrew date picker limited to a span of years around the current year and reports the picked
 * date. The neutral button reports cancellation. The jdSelected flag is shared by the picker's
 * date callback and both cancel paths, and it keeps onCanceled from firing after a date was
 * already reported.
 */
package heb.apps.shulhanaruh.limudyomi;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import heb.apps.shulhanaruh.R;
import heb.apps.widget.HebrewDatePicker;
import heb.apps.widget.HebrewDatePickerDialog;

import net.sourceforge.zmanim.hebrewcalendar.JewishCalendar;
import net.sourceforge.zmanim.hebrewcalendar.JewishDate;

public class SetStartLimudYomiDialog extends AlertDialog.Builder {

	/**
	 * Null until setOnJewishDateSelectListener is called, and read only when a button or picker
	 * callback runs, so it can be set after construction but before the dialog is used; while it
	 * is null, choices are dropped.
	 */
	private OnJewishDateSelectListener onJewishDateSelectListener = null;

	public interface OnJewishDateSelectListener {
		public void onJewishDateSelected(JewishDate jd);

		public void onCanceled();
	}

	/**
	 * Becomes true once the picker reports a date, so a later cancel path does not also report
	 * onCanceled; nothing resets it, so it holds for the life of this builder.
	 */
	private boolean jdSelected = false;

	public SetStartLimudYomiDialog(Context context) {
		super(context);
		setTitle(R.string.limud_yomi);
		setMessage(R.string.start_limud_yomi_message);
		// With cancel disabled the back key cannot dismiss the alert, so the user has to choose
		// one of the three buttons, and each of them leads to a listener call or to the picker.
		setCancelable(false);

		setPositiveButton(R.string.start_limud_yomi_now,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (onJewishDateSelectListener != null) {
							// The no-argument JewishDate is today's date, so "start now" means the
							// study begins on the current Hebrew day.
							JewishDate jewishDate = new JewishDate();
							onJewishDateSelectListener
									.onJewishDateSelected(jewishDate);
						}
					}
				});

		setNegativeButton(R.string.start_limud_yomi_select_date,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						JewishDate currentJD = new JewishDate();

						// The picker spans from 1 Tishrei three years back to 2 Tishrei
						// two years ahead. For current year Y: startYear Y-3, endYear Y+2,
						// numYears 6, numShowYear 3, the offset of the current year.
						JewishDate minJD = new JewishDate(
								currentJD.getJewishYear() - 3, JewishDate.TISHREI, 1);
						JewishDate maxJD = new JewishDate(
								currentJD.getJewishYear() + 2, JewishDate.TISHREI, 2);

						int startYear = minJD.getJewishYear();
						int endYear = maxJD.getJewishYear();
						int numYears = endYear - startYear + 1;
						int numShowYear = currentJD.getJewishYear() - startYear;

						HebrewDatePickerDialog hdpd = new HebrewDatePickerDialog(
								getContext(), startYear, numYears, numShowYear);
						hdpd.setOnDateSelectedListener(new HebrewDatePicker.OnDateChange() {

							@Override
							public void onDateChangedListener(JewishCalendar jc) {
								// Set before calling the listener, so a cancel callback raised
								// after the date was chosen sees it as chosen and stays silent.
								jdSelected = true;
								if (onJewishDateSelectListener != null) {
									onJewishDateSelectListener
											.onJewishDateSelected(jc);
								}
							}
						});

						hdpd.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								// Cancelling the picker reports onCanceled only when no date has
								// been picked through it yet.
								if (!jdSelected) {
									if (onJewishDateSelectListener != null) {
										onJewishDateSelectListener.onCanceled();
									}
								}
							}
						});

						hdpd.create().show();
					}
				});

		setNeutralButton(R.string.start_limud_yomi_else_time,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Same guard as the picker's cancel: "another time" reports onCanceled
						// only if no date was already reported from the picker.
						if (!jdSelected) {
							if (onJewishDateSelectListener != null) {
								onJewishDateSelectListener.onCanceled();
							}
						}
					}
				});

	}

	/**
	 * Replaces any earlier listener; passing null turns all reporting off.
	 */
	public void setOnJewishDateSelectListener(
			OnJewishDateSelectListener onJewishDateSelectedListener) {
		this.onJewishDateSelectListener = onJewishDateSelectedListener;
	}

}
