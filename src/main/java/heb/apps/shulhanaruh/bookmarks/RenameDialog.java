/*
 * Shows an alert dialog whose single-line text field starts with the current name, and passes the
 * typed text to a registered listener when the positive button is pressed. Both constructors go
 * through init, which builds the field, the two buttons and a show hook. The positive button is
 * looked up inside the show hook because the dialog's buttons exist only once it is shown. A name
 * is accepted only if something remains after removing spaces, and that check runs on show and
 * after every edit. The listener can be set at any time before the click, since the click handler
 * reads it then.
 */
package heb.apps.shulhanaruh.bookmarks;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import heb.apps.shulhanaruh.R;

public class RenameDialog extends AlertDialog {
	// variables
	
	private OnNameChangeListener onNameChangeListener = null;
	
	// constructors
	
	public RenameDialog(Context context, String title) {
		super(context);
		
		// An empty starting name fails isCorrectName, so with this constructor the positive button
		// starts disabled.
		init(title, "");
	}
	
	public RenameDialog(Context context, String title, String lastName) {
		super(context);
		
		init(title, lastName);
	}
	
	// methods
	
	protected void init(String title, final String lastName) {
		// The field and the click handlers below capture this context, so it is read once here.
		final Context context = getContext();
		
		setTitle(title);
		String message = context.getString(R.string.rename_dialog_message);
		setMessage(message);
		setIcon(R.drawable.ic_action_edit);
		
		final EditText et =
			new EditText(context);
		
		et.setText(lastName);
		et.setGravity(Gravity.CENTER_HORIZONTAL);
		et.setSingleLine();
		// Together with setSingleLine, this makes the keyboard show a done action instead of
		// inserting new lines.
		et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		et.setInputType(InputType.TYPE_CLASS_TEXT);
		
		setView(et);
		
		String ok = context.getString(android.R.string.ok);
		
		setButton(DialogInterface.BUTTON_POSITIVE, ok,
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The text is read at click time, so it holds the user's last edit and not
					// lastName.
					String newName = et.getText().toString();
					
					InputMethodManager in = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the soft keyboard before the dialog closes, so it does not stay open
					// over the screen underneath.
					in.hideSoftInputFromWindow(et.getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
					
					if (onNameChangeListener != null) {
						onNameChangeListener.onNameChanged(newName);
					}
				}
			});
		
		String cancel = context.getString(android.R.string.cancel);
		
		// An empty handler still adds the cancel button, and AlertDialog closes the dialog on any
		// button press.
		setButton(DialogInterface.BUTTON_NEGATIVE, cancel,
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
		
		setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(final DialogInterface dialog) {
				final Button bt_positive = getButton(AlertDialog.BUTTON_POSITIVE);
				
				// Sets the starting state from lastName, because the watcher below reacts only to
				// later edits.
				bt_positive.setEnabled( isCorrectName(lastName) );
				
				et.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						String name = et.getText().toString();
						
						// The check runs again on every edit, so clearing the field or typing only
						// spaces disables OK at once.
						bt_positive.setEnabled( isCorrectName(name) );
					}
				});
			}
		});
	}
	
	/**
	 * Only plain spaces are removed before the empty test, so "  " gives "" and false, while " a
	 * b" gives "ab" and true.
	 */
	private boolean isCorrectName(String name) {
		return !( name.replace(" ", "").equals("") );
	}
	
	public void setOnNameChangeListener(OnNameChangeListener onNameChangeListener) {
		this.onNameChangeListener = onNameChangeListener;
	}	
	
	// internal classes
	
	public interface OnNameChangeListener {
		/**
		 * This method is called when the name is changed.
		 *
		 * @param name - New name.
		 */
		void onNameChanged(String name);
	}
}
