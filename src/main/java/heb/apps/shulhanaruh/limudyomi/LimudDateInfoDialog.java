/*
 * Builds a dialog for one calendar day. The two-line title is the Hebrew weekday and date in
 * black, then the Gregorian date in gray. The body holds the section name and a read checkbox. The
 * positive button opens the section and the negative button just closes the dialog. The caller
 * attaches a checkbox listener and then calls create and show.
 */
package heb.apps.shulhanaruh.limudyomi;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import heb.apps.shulhanaruh.R;
import heb.apps.shulhanaruh.ShowShulhanAruhIntent;
import heb.apps.shulhanaruh.books.id.SectionId;

import java.text.SimpleDateFormat;
import java.util.Locale;

import net.sourceforge.zmanim.hebrewcalendar.HebrewDateFormatter;
import net.sourceforge.zmanim.hebrewcalendar.JewishDate;

public class LimudDateInfoDialog extends AlertDialog.Builder {

	private CheckBox cb_limudRead;
	
	public LimudDateInfoDialog(final Context context, JewishDate jd, String limudName, boolean limudRead, final SectionId sectionId) {
		super(context);
		
		HebrewDateFormatter hdf = new HebrewDateFormatter();
		hdf.setHebrewFormat(true);
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

		SpannableStringBuilder title = new SpannableStringBuilder();

		String jewishDayWithDate = context.getString(R.string.day) + " "
				+ hdf.formatDayOfWeek(jd) + ", " + hdf.format(jd);

		title.append(jewishDayWithDate);
		// The black span covers only the first line, from 0 to its length.
		title.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
				jewishDayWithDate.length(), 0);

		// The date is formatted in the device locale as day/month/year, and the leading newline
		// puts it on its own line.
		String gregDate = "\n" + sdf.format(jd.getTime());
		title.append(gregDate);

		// The gray span starts where the black one ends and runs to the end of the title, so it
		// covers the newline and the Gregorian date.
		title.setSpan(new ForegroundColorSpan(Color.GRAY),
				jewishDayWithDate.length(), title.length(), 0);

		this.setTitle(title);

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent because the dialog becomes its parent through setView.
		View view = inflater.inflate(R.layout.limud_date_info_dialog, null);

		TextView tv_limudName = (TextView) view.findViewById(R.id.textView_limudName);
		cb_limudRead = (CheckBox) view.findViewById(R.id.checkBox_limudRead);

		tv_limudName.setText(limudName);
		// The checked state is set before any listener is attached, so this first setting triggers
		// no callback.
		cb_limudRead.setChecked(limudRead);

		this.setView(view);

		this.setPositiveButton(R.string.go_to_limud_yomi,
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Uses the builder's own context to start the activity, with the section id
				// captured from the constructor.
				ShowShulhanAruhIntent ssai = new ShowShulhanAruhIntent(getContext());
				ssai.putSectionId(sectionId);
				getContext().startActivity(ssai);
			}
		});

		this.setNegativeButton(android.R.string.cancel,null);
		
	}

	/**
	 * Replaces any listener already on the checkbox.
	 */
	public void setOnCheckBoxLimudReadChangeListener(CompoundButton.OnCheckedChangeListener listener){
		cb_limudRead.setOnCheckedChangeListener(listener);
	}
}
