/*
 * Builds a titled list dialog offering bookmark actions, each shown with a localized label and an
 * icon, and forwards the chosen action to a listener. The option array defaults to every enum
 * value and may be replaced with setOptions. The list and its click handler are built only when
 * create is called, so setOptions must come before create. The listener, by contrast, is read only
 * when an item is tapped.
 */
package heb.apps.shulhanaruh.bookmarks;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;

import heb.apps.shulhanaruh.R;
import heb.apps.widget.ArrayAdapterWithIcon;

public class BookmarkOptionsDialog extends AlertDialog.Builder   {

	//////////////////////////////////
	//Interface
	//////////////////////////////////
	
	public interface OnOptionClickListener
	{
		void onOptionClicked(Options option);
	}
	
	///////////////////////////////////
	//Enum
	///////////////////////////////////
	
	public enum Options
	{
		OPEN,
		RENAME,
		DELETE;
		
		/**
		 * Looks up the label in the app's string resources; each of the three constants has a
		 * case, so null is not returned for them.
		 */
		public String toString(Context context)
		{
			String result = null;
			switch(this)
			{
			case OPEN: result = context.getString(R.string.open); break;
			case RENAME: result = context.getString(R.string.rename); break;
			case DELETE: result = context.getString(R.string.delete); break;
			}
			return result;
		}
		
		/**
		 * Each constant has a case, so the initial 0 is returned only for a constant added without
		 * one.
		 */
		public int getIconId()
		{
			int iconId = 0;
			switch(this)
			{
			case OPEN: iconId = R.drawable.ic_action_book; break;
			case RENAME: iconId = R.drawable.ic_action_edit; break;
			case DELETE: iconId = R.drawable.ic_action_trash; break;
			}
			return iconId;
		}
		
	}

	///////////////////////////////////
	//Memebers
	///////////////////////////////////
	
	private Options options[];
	private OnOptionClickListener onOptionClickListener = null;
	
	//Constructor
	public BookmarkOptionsDialog(Context context, String title)
	{
		super(context);
		setTitle(title);
		options = Options.values();
	}

	///////////////////////////////////
	//Methods
	///////////////////////////////////
	
	protected void invalidate()
	{
		Context context = getContext();
		setIcon(R.drawable.ic_action_star_y);
		String[] items = new String[options.length];
		Integer[] icons = new Integer[options.length];
		for (int i = 0; i < items.length; i++)
		{
			Options option = options[i]; 
			items[i] = option.toString(context);
			icons[i] = option.getIconId();
		}
		ListAdapter adapter = new ArrayAdapterWithIcon(context, items, icons);
		setAdapter(adapter, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// The row index maps straight into options because items and icons were filled in
				// the same order from that array. With the default array, for example, tapping row
				// 2 yields DELETE.
				Options option = options[item];
				if (onOptionClickListener != null)
					onOptionClickListener.onOptionClicked(option);
			}
		});
	}
	
	@Override
	public AlertDialog create() {
		invalidate();
		return super.create();
	}
	
	public void setOptions(Options[] options)
	{
		this.options = options;
	}
	
	public void setOnOptionClickListener(OnOptionClickListener onOptionClickListener)
	{
		this.onOptionClickListener = onOptionClickListener;
	}
}
