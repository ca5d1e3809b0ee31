// Stand-in for the heb.apps widget library's ArrayAdapterWithIcon: dialog list rows with icons.
package heb.apps.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ArrayAdapterWithIcon extends ArrayAdapter<String> {

	private Integer[] icons;

	public ArrayAdapterWithIcon(Context context, String[] items, Integer[] icons) {
		super(context, android.R.layout.select_dialog_item, items);
		this.icons = icons;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) super.getView(position, convertView, parent);
		// An id of 0 clears the drawable.
		tv.setCompoundDrawablesRelativeWithIntrinsicBounds(icons[position], 0, 0, 0);
		tv.setCompoundDrawablePadding(
				(int) (12 * getContext().getResources().getDisplayMetrics().density));
		return tv;
	}
}
