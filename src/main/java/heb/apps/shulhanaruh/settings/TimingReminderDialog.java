/*
 * Builds a single-choice dialog listing each TimingReminder value in declaration order, with the
 * current one preselected and shown bold; picking an item passes that value to the listener and
 * then dismisses the dialog.
 */
package heb.apps.shulhanaruh.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import heb.apps.shulhanaruh.R;

public  class TimingReminderDialog extends AlertDialog.Builder {

	/**
	 * Read only when an item is clicked, so it may be set after construction; while it is null, a
	 * click just dismisses the dialog.
	 */
	private OnTimingSelectListener onTimingSelectListener = null;

	public void setOnTimingSelectListener(OnTimingSelectListener onTimingSelectListener) {
		this.onTimingSelectListener = onTimingSelectListener;
	}

	public TimingReminderDialog(Context context, final TimingReminder currentTR) {
		super(context);

		setTitle(R.string.timing_reminder);
		final TimingReminder[] trs = TimingReminder.values();
		//calculate current item position to show in dialog:
		int index = -1;
		Spannable[] spn = new Spannable[trs.length];
		
		for(int i = 0; i<trs.length; i++)
		{
			spn[i] = new SpannableString(trs[i].toString(context));
			if(trs[i] == currentTR)
			{
				index = i;
			}
		}
		// Bolds the whole label of the current item, on top of the radio preselection.
		spn[index].setSpan(new StyleSpan(Typeface.BOLD),0, spn[index].length(), 0);
		
		setSingleChoiceItems(spn, index, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The clicked position indexes trs directly because spn was filled in the same
				// order.
				TimingReminder tr = trs[which];
				if (onTimingSelectListener != null) {
					onTimingSelectListener.onTimingSelected(tr);
				}
				dialog.dismiss();
			}
		});

	}

	/**
	 * 
	 * Timing select listener interface
	 * 
	 */
	public static interface OnTimingSelectListener {
		public void onTimingSelected(TimingReminder tr);
	}

}
