// Stand-in for the heb.apps util library's AutoScrollDialog: picks an auto-scroll speed 0..10.
package heb.apps.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class AutoScrollDialog extends AlertDialog.Builder {

	public interface OnSetValueListener {
		void onSetValue(int value);
	}

	private OnSetValueListener onSetValueListener;

	public AutoScrollDialog(Context context) {
		super(context);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		final TextView tv_value = new TextView(context);
		tv_value.setGravity(Gravity.CENTER);
		tv_value.setTextSize(20);
		final SeekBar sb_speed = new SeekBar(context);
		sb_speed.setMax(10);
		sb_speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				tv_value.setText(String.valueOf(progress));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		sb_speed.setProgress(5);
		tv_value.setText(String.valueOf(sb_speed.getProgress()));
		layout.addView(tv_value);
		layout.addView(sb_speed);
		setView(layout);
		setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (onSetValueListener != null)
					onSetValueListener.onSetValue(sb_speed.getProgress());
			}
		});
		setNegativeButton(android.R.string.cancel, null);
	}

	public void setOnSetValueListener(OnSetValueListener listener) {
		onSetValueListener = listener;
	}
}
