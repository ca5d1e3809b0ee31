/*
 * Stand-in for the heb.apps widget library's Hebrew date picker: day, month and year NumberPickers
 * in the Jewish calendar, written in Hebrew, over a given range of years.
 */
package heb.apps.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import net.sourceforge.zmanim.hebrewcalendar.HebrewDateFormatter;
import net.sourceforge.zmanim.hebrewcalendar.JewishCalendar;
import net.sourceforge.zmanim.hebrewcalendar.JewishDate;

public class HebrewDatePicker extends LinearLayout {

	public interface OnDateChange {
		void onDateChangedListener(JewishCalendar jc);
	}

	private NumberPicker np_day, np_month, np_year;
	private HebrewDateFormatter hdf = new HebrewDateFormatter();
	private int startYear;
	/** The month numbers of the shown year, from Tishrei to Elul. */
	private int[] months;

	/**
	 * Shows the years startYear to startYear + numYears - 1, opening on the year at index
	 * numShowYear with today's month and day.
	 */
	public HebrewDatePicker(Context context, int startYear, int numYears, int numShowYear) {
		super(context);
		this.startYear = startYear;
		hdf.setHebrewFormat(true);

		np_day = new NumberPicker(context);
		np_month = new NumberPicker(context);
		np_year = new NumberPicker(context);
		addView(np_day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(np_month, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(np_year, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		String[] years = new String[numYears];
		for (int i = 0; i < numYears; i++)
			years[i] = hdf.formatHebrewNumber(startYear + i);
		setValues(np_year, years, 0);

		np_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateMonths(months[np_month.getValue()]);
				updateDays(np_day.getValue() + 1);
			}
		});
		np_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays(np_day.getValue() + 1);
			}
		});

		JewishDate today = new JewishDate();
		showDate(startYear + numShowYear, today.getJewishMonth(), today.getJewishDayOfMonth());
	}

	private void setValues(NumberPicker np, String[] values, int value) {
		// The old displayed values must go before the range shrinks.
		np.setDisplayedValues(null);
		np.setMinValue(0);
		np.setMaxValue(values.length - 1);
		np.setDisplayedValues(values);
		np.setValue(value);
	}

	/**
	 * Fills the months of the chosen year and picks month, or Adar for Adar II in a year without
	 * it.
	 */
	private void updateMonths(int month) {
		int year = startYear + np_year.getValue();
		months = new int[new JewishDate(year, JewishDate.TISHREI, 1).isJewishLeapYear() ? 13 : 12];
		String[] names = new String[months.length];
		int index = 0;
		for (int i = 0; i < months.length; i++) {
			// Tishrei (7) to the last Adar, then Nissan (1) to Elul (6).
			months[i] = (i + 6) % months.length + 1;
			names[i] = hdf.formatMonth(new JewishDate(year, months[i], 1));
			if (months[i] == Math.min(month, months.length))
				index = i;
		}
		setValues(np_month, names, index);
	}

	/**
	 * Fills the days of the chosen month and picks day, or the month's last day if it is shorter.
	 */
	private void updateDays(int day) {
		int numDays = new JewishDate(startYear + np_year.getValue(), months[np_month.getValue()], 1).getDaysInJewishMonth();
		String[] days = new String[numDays];
		for (int i = 0; i < numDays; i++)
			days[i] = hdf.formatHebrewNumber(i + 1);
		setValues(np_day, days, Math.min(day, numDays) - 1);
	}

	private void showDate(int year, int month, int day) {
		np_year.setValue(Math.max(0, Math.min(year - startYear, np_year.getMaxValue())));
		updateMonths(month);
		updateDays(day);
	}

	/**
	 * Shows jd, its year kept within the picker's years.
	 */
	public void setJewishDate(JewishDate jd) {
		showDate(jd.getJewishYear(), jd.getJewishMonth(), jd.getJewishDayOfMonth());
	}

	public JewishCalendar getJewishCalendar() {
		return new JewishCalendar(startYear + np_year.getValue(), months[np_month.getValue()], np_day.getValue() + 1);
	}
}
