/*
 * Stand-in for the heb.apps hebrewcalendar library's date cell: one day of a HebrewCalendarView,
 * its date written in a TextView above one content view.
 */
package heb.apps.hebrewcalendar;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.sourceforge.zmanim.hebrewcalendar.HebrewDateFormatter;
import net.sourceforge.zmanim.hebrewcalendar.JewishDate;

public class DateCellView extends LinearLayout {

	private TextView tv_jewishDate;
	private View contentView = null;
	private JewishDate jewishDate = null;
	private ShowFormat showFormat = ShowFormat.DAY_OF_MONTH;
	private HebrewDateFormatter hdf = new HebrewDateFormatter();

	public DateCellView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		hdf.setHebrewFormat(true);
		tv_jewishDate = new TextView(context);
		tv_jewishDate.setGravity(Gravity.CENTER);
		addView(tv_jewishDate, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	void setJewishDate(JewishDate jewishDate) {
		this.jewishDate = jewishDate;
		tv_jewishDate.setText(showFormat.format(hdf, jewishDate));
	}

	public JewishDate getJewishDate() {
		return jewishDate;
	}

	public void setShowFormat(ShowFormat showFormat) {
		this.showFormat = showFormat;
		setJewishDate(jewishDate);
	}

	public void setJewishDateTextSize(float textSize) {
		tv_jewishDate.setTextSize(textSize);
	}

	public void setJewishDateTextColorRes(int colorRes) {
		tv_jewishDate.setTextColor(ContextCompat.getColorStateList(getContext(), colorRes));
	}

	public void setJewishDateTextTypeface(Typeface typeface) {
		tv_jewishDate.setTypeface(typeface);
	}

	public void setContentView(View contentView) {
		removeView(this.contentView);
		this.contentView = contentView;
		// The cell may have been disabled before it got its content view.
		contentView.setEnabled(isEnabled());
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public View getContentView() {
		return contentView;
	}

	@Override
	public void setEnabled(boolean enabled) {
		tv_jewishDate.setEnabled(enabled);
		if (contentView != null)
			contentView.setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
