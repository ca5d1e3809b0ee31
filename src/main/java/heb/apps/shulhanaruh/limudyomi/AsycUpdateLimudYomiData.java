/*
 * Saves one daily-study record in the background. It opens the data source, updates the record,
 * closes the source, and then calls the optional listener on the UI thread. Since execute is
 * called, each instance handles a single update.
 */
package heb.apps.shulhanaruh.limudyomi;

import android.content.Context;
import android.os.AsyncTask;

public class AsycUpdateLimudYomiData extends AsyncTask<LimudYomiData, Void, Void> {

	private Context context = null;
	private OnFinishListener ofl = null;
	
	public void updateAsycLimudYomiData(Context context, LimudYomiData limudYomiData){

		this.context = context;
		
		this.execute(limudYomiData);
	}


	@Override
	protected Void doInBackground(LimudYomiData... params) {
		
		// Only the first record passed is written.
		LimudYomiData limudYomiData = params[0];
		
		LimudYomiDataSource lyds = new LimudYomiDataSource(context);
		lyds.open();
		
		lyds.updateLimudYomiData(limudYomiData);
		
		lyds.close();
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		
		// The listener fires after the store has been closed, so it can safely reload data.
		if(this.ofl != null){
			this.ofl.onFinish();
		}
		
		super.onPostExecute(result);
	}



	public void setOnFinishListener(OnFinishListener ofl) {
		this.ofl = ofl;
	}

	public interface OnFinishListener{
		public void onFinish();
	}
}
