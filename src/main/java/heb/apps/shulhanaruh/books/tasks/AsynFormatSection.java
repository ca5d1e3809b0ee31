/*
 * Builds a section's full display path on a background thread and passes it to an OnFinishListener
 * once done. One of the two start methods stores the context and calls execute. The second one
 * also shows a progress dialog that cannot be cancelled, and onPostExecute closes it after
 * notifying the listener. Set the listener before the task finishes, or the result is dropped.
 */
package heb.apps.shulhanaruh.books.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.shulhanaruh.R;
import heb.apps.shulhanaruh.books.id.SectionId;

public class AsynFormatSection extends AsyncTask<SectionId, Void, String> {
	// variables
	
	private Context context;
	private OnFinishListener ofl;
	private AlertDialog dialog = null;
	
	// methods
	
	public void asynFormatSection(Context context, SectionId sectionId) {
		this.context = context;
		execute(sectionId);
	}

	/**
	 * The dialog is created and shown before execute, so it is already up while the background
	 * work runs.
	 */
	public void asynFormatSectionWithDialog(Context context, SectionId sectionId) {
		this.context = context;
		
		ProgressBar pb = new ProgressBar(context);
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(R.string.formating_text);
		dialogBuilder.setView(pb);
		dialogBuilder.setCancelable(false);
		
		dialog = dialogBuilder.create();
        dialog.show();
        
		execute(sectionId);
	}

	@Override
	protected String doInBackground(SectionId... params) {
		SectionId sectionId = params[0];
		
		// Uses the full path that includes the topic name, not getShortSectionPath.
		BooksNamesFormatter bnf = new BooksNamesFormatter(context);
		
		String sectionPath = bnf.getSectionPath(sectionId);
		
		return sectionPath;
	}
	
	@Override
	protected void onPostExecute(String sectionPath) {
		// The listener runs before the dialog closes, and dialog stays null when the task was
		// started without one.
		if (ofl != null) { ofl.onFinish(sectionPath); }
		
		if (dialog != null) { dialog.cancel(); }
		
		super.onPostExecute(sectionPath);
	}
	
	public void setOnFinishListener(OnFinishListener ofl) {
		this.ofl = ofl;
	}

	// internal classes

	public interface OnFinishListener {
		void onFinish(String sectionPath);
	}
}
