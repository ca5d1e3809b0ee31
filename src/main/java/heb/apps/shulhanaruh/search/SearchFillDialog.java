/*
 * Dialog that collects a search phrase and a search mode. The Search button stays disabled until
 * the text passes isCorrectSearchText, which is checked after every edit. Pressing it hides the
 * keyboard and passes the raw text and the checked mode to the listener. Cancel only dismisses the
 * dialog.
 */
package heb.apps.shulhanaruh.search;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import heb.apps.lang.HebrewChar;
import heb.apps.shulhanaruh.NikudManager;
import heb.apps.shulhanaruh.R;

public class SearchFillDialog extends AlertDialog {

	public interface OnClickSearchButtonListener {
		public void onClickSearchButton(String text, SearchOption searchOption);
	}

	/**
	 * Minimum letter count, measured after spaces and nikud are removed.
	 */
	private static final int MIN_CHARS = 3;

	private OnClickSearchButtonListener ocsbl = null;

	public SearchFillDialog(Context context) {
		super(context);

		View view = LayoutInflater.from(context).inflate(
				R.layout.search_fill_dialog, null);
		final EditText et = (EditText) view.findViewById(R.id.editText_search);
		final RadioButton rb_searchWholeExpression = (RadioButton) view
				.findViewById(R.id.radioButton_searchWholeExpression);

		final RadioButton rb_searchSomeExpression = (RadioButton) view
				.findViewById(R.id.radioButton_searchSomeExpression);

		setTitle(R.string.search);
		setIcon(R.drawable.ic_action_search);
		setView(view);

		String search = context.getString(R.string.search);
		setButton(DialogInterface.BUTTON_POSITIVE, search,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text = et.getText().toString();

						// Hides the soft keyboard so it does not stay open over the screen after
						// the dialog closes.
						InputMethodManager in = (InputMethodManager) getContext()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						in.hideSoftInputFromWindow(
								et.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

						// Stays null if neither radio button is checked, so the listener can
						// receive a null option.
						SearchOption searchOption = null;
						if (rb_searchSomeExpression.isChecked()) {
							searchOption = SearchOption.ONLY_SOME_EXPRESSION;
						} else if (rb_searchWholeExpression.isChecked()) {
							searchOption = SearchOption.ONLY_WHOLE_EXPRESSION;
						}

						if (ocsbl != null) {
							// The text is passed raw, with spaces and nikud still in it; only the
							// validation strips them.
							ocsbl.onClickSearchButton(text, searchOption);
						}

					}
				});

		String cancel = context.getString(android.R.string.cancel);
		setButton(DialogInterface.BUTTON_NEGATIVE, cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		// Dialog buttons exist only once the dialog is shown, so the button is looked up and the
		// watcher attached here rather than in the constructor.
		setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				final Button bt_positive = getButton(DialogInterface.BUTTON_POSITIVE);

				// Disabled at show because an empty field fails the check, and it stays disabled
				// until an edit makes the text valid.
				bt_positive.setEnabled(false);
				et.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Re-reads the whole field after every edit, so pasting or deleting in the
						// middle of the text is judged the same as typing.
						String text = et.getText().toString();
						if (isCorrectSearchText(text)) {
							bt_positive.setEnabled(true);
						} else {
							bt_positive.setEnabled(false);
						}
					}
				});

			}
		});
	}

	public void setOnClickSearchButtonListener(
			OnClickSearchButtonListener onClickSearchButtonListener) {
		ocsbl = onClickSearchButtonListener;
	}

	/**
	 * Strips spaces and nikud, then requires every remaining character to be a Hebrew letter and
	 * at least MIN_CHARS of them. For example, two Hebrew letters, a space and a third pass with 3
	 * letters; two letters with vowel marks fail, since the marks are removed before counting; any
	 * Latin letter or digit fails.
	 */
	private boolean isCorrectSearchText(String text) {
		// remove all spaces
		String s = text.replace(" ", "");
		s = NikudManager.removeNikud(s);
		boolean isHebrewChars = true;
		char[] chars = s.toCharArray();
		for (char c : chars) {
			if (!HebrewChar.isHebrewChar(c)) {
				isHebrewChars = false;
				break;
			}
		}
		isHebrewChars = isHebrewChars && !s.equals("")
				&& s.length() >= MIN_CHARS;
		return isHebrewChars;
	}

}
