/*
 * Stand-in for the heb.apps hebrewcalendar library's calendar view: one Jewish month as six weeks
 * of DateCellViews, Sunday first, under a header with the month's name and year and buttons that
 * move a month back or forth within optional min and max dates.
 */
package heb.apps.hebrewcalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import net.sourceforge.zmanim.hebrewcalendar.HebrewDateFormatter;
import net.sourceforge.zmanim.hebrewcalendar.JewishDate;

public class HebrewCalendarView extends LinearLayout {

	private static final int SELECTED_COLOR = 0x5533B5E5;

	private DateCellView[] dcvs = new DateCellView[42];
	private TextView tv_month;
	private Button b_prevMonth, b_nextMonth;
	private HebrewDateFormatter hdf = new HebrewDateFormatter();
	/** The first day of the shown month. */
	private JewishDate monthJD;
	private JewishDate minJD = null, maxJD = null;
	private int selectedIndex;
	private OnDateClickListener odcl = null;
	private OnDateLongClickListener odlcl = null;
	private OnJewishDateChangeListener ojdcl = null;

	public interface OnDateClickListener {
		void onDateClicked(DateCellView dcv, int position);
	}

	public interface OnDateLongClickListener {
		void onDateLongClicked(DateCellView dcv, int position);
	}

	public interface OnJewishDateChangeListener {
		void onJewishDateChanged(JewishDate jd);
	}

	public HebrewCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		hdf.setHebrewFormat(true);

		LinearLayout header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER_VERTICAL);
		b_prevMonth = new Button(context);
		b_prevMonth.setText("<");
		tv_month = new TextView(context);
		tv_month.setGravity(Gravity.CENTER);
		b_nextMonth = new Button(context);
		b_nextMonth.setText(">");
		header.addView(b_prevMonth);
		header.addView(tv_month, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		header.addView(b_nextMonth);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		b_prevMonth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The day before the 1st is in the previous month.
				Calendar calendar = monthJD.getGregorianCalendar();
				calendar.add(Calendar.DATE, -1);
				JewishDate jd = new JewishDate(calendar);
				changeJewishDate(new JewishDate(jd.getJewishYear(), jd.getJewishMonth(), 1));
			}
		});
		b_nextMonth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar calendar = monthJD.getGregorianCalendar();
				calendar.add(Calendar.DATE, monthJD.getDaysInJewishMonth());
				changeJewishDate(new JewishDate(calendar));
			}
		});

		for (int week = 0; week < 6; week++) {
			LinearLayout row = new LinearLayout(context);
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
			for (int day = 0; day < 7; day++) {
				final int index = week * 7 + day;
				dcvs[index] = new DateCellView(context);
				dcvs[index].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						selectCell(index);
						if (odcl != null)
							odcl.onDateClicked(dcvs[index], index);
					}
				});
				dcvs[index].setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						selectCell(index);
						if (odlcl != null)
							odlcl.onDateLongClicked(dcvs[index], index);
						return true;
					}
				});
				row.addView(dcvs[index], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			}
		}

		showJewishDate(new JewishDate());
	}

	private void showJewishDate(JewishDate jd) {
		monthJD = new JewishDate(jd.getJewishYear(), jd.getJewishMonth(), 1);
		tv_month.setText(hdf.formatMonth(monthJD) + " " + hdf.formatHebrewNumber(monthJD.getJewishYear()));

		// The first cell is the Sunday on or before the 1st.
		Calendar calendar = monthJD.getGregorianCalendar();
		calendar.add(Calendar.DATE, 1 - monthJD.getDayOfWeek());
		for (int i = 0; i < dcvs.length; i++) {
			dcvs[i].setJewishDate(new JewishDate(calendar));
			calendar.add(Calendar.DATE, 1);
		}
		selectCell(monthJD.getDayOfWeek() - 2 + jd.getJewishDayOfMonth());
		updateEnabled();
	}

	private void changeJewishDate(JewishDate jd) {
		showJewishDate(jd);
		if (ojdcl != null)
			ojdcl.onJewishDateChanged(dcvs[selectedIndex].getJewishDate());
	}

	private void selectCell(int index) {
		selectedIndex = index;
		for (int i = 0; i < dcvs.length; i++) {
			dcvs[i].setSelected(i == index);
			dcvs[i].setBackgroundColor(i == index ? SELECTED_COLOR : Color.TRANSPARENT);
		}
	}

	private boolean isInBounds(JewishDate jd) {
		return (minJD == null || jd.compareTo(minJD) >= 0) && (maxJD == null || jd.compareTo(maxJD) <= 0);
	}

	private void updateEnabled() {
		for (int i = 0; i < dcvs.length; i++)
			dcvs[i].setEnabled(isInBounds(dcvs[i].getJewishDate()));
		JewishDate lastJD = new JewishDate(monthJD.getJewishYear(), monthJD.getJewishMonth(), monthJD.getDaysInJewishMonth());
		b_prevMonth.setEnabled(minJD == null || monthJD.compareTo(minJD) > 0);
		b_nextMonth.setEnabled(maxJD == null || lastJD.compareTo(maxJD) < 0);
	}

	/**
	 * Shows the month of jd with jd's cell selected, and tells the OnJewishDateChangeListener.
	 */
	public void setJewishDate(JewishDate jd) {
		changeJewishDate(jd);
	}

	public void setMinJewishDate(JewishDate minJD) {
		this.minJD = minJD;
		updateEnabled();
	}

	public JewishDate getMinJewishDate() {
		return minJD;
	}

	public void setMaxJewishDate(JewishDate maxJD) {
		this.maxJD = maxJD;
		updateEnabled();
	}

	public JewishDate getMaxJewishDate() {
		return maxJD;
	}

	public void setMoveMonthButtonsBackgroundRes(int backgroundRes) {
		b_prevMonth.setBackgroundResource(backgroundRes);
		b_nextMonth.setBackgroundResource(backgroundRes);
	}

	public DateCellView[] getDateCellViews() {
		return dcvs;
	}

	public DateCellView getDateCellView(int index) {
		return dcvs[index];
	}

	public int getSelectedDateCellViewIndex() {
		return selectedIndex;
	}

	public void setOnDateClickListener(OnDateClickListener odcl) {
		this.odcl = odcl;
	}

	public void setOnDateLongClickListener(OnDateLongClickListener odlcl) {
		this.odlcl = odlcl;
	}

	public void setOnJewishDateChangeListener(OnJewishDateChangeListener ojdcl) {
		this.ojdcl = ojdcl;
	}
}
