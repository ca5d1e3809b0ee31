/*
 * Loads one section's text from its book XML on a background thread and shows it in a TextView.
 * The text goes through NikudManager.removeNikud when showNikud is false and is then converted
 * from HTML. loadAsynSection stores the view and the flag and then starts the task. The listener
 * is called only after the text has been set.
 */
package heb.apps.shulhanaruh.books.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import heb.apps.shulhanaruh.NikudManager;
import heb.apps.shulhanaruh.books.id.MarkId;
import heb.apps.shulhanaruh.books.id.SectionId;
import heb.apps.shulhanaruh.books.id.TopicId;
import heb.apps.shulhanaruh.xml.parser.BookElement;
import heb.apps.shulhanaruh.xml.parser.BookXmlParser;
import heb.apps.shulhanaruh.xml.parser.MarkElement;
import heb.apps.shulhanaruh.xml.parser.SectionElement;
import heb.apps.shulhanaruh.xml.parser.TopicElement;
import heb.apps.util.HtmlSupport;

public class AsynLoadSection extends AsyncTask<SectionId, Void, CharSequence> {
	// variables
	
	private Context context;
	private TextView tv;
	private boolean showNikud;
	
	private OnFinishListener ofl;
	
	// methods
	
	public void loadAsynSection(Context context, SectionId sectionId, TextView tv, boolean showNikud) {
		this.context = context;
		this.tv = tv;
		this.showNikud = showNikud;

		execute(sectionId);
	}

    @Override
    protected CharSequence doInBackground(SectionId... params) {
		SectionId sectionId = params[0];
		MarkId markId = sectionId.getMarkId();
		TopicId topicId = markId.getTopicId();
		
		// The whole book document is parsed on every load, then indexed by topic, mark and
		// section, in that order.
		BookXmlParser bxp = new BookXmlParser(context, topicId.getNumOfBook() );
		BookElement be = bxp.parseBookElement();
		TopicElement te = be.getTopicElement( topicId.getNumOfTopic() );
		MarkElement me = te.getMarkElement( markId.getNumOfMark() );
		SectionElement se = me.getSectionElement( sectionId.getNumOfSection() );
		
		String textStr = se.getText();
        // Nikud is removed from the raw string before the HTML conversion.
        if (!showNikud) {
        	textStr = NikudManager.removeNikud(textStr);
        }
		CharSequence text = HtmlSupport.fromHtml(textStr);
		
		return text;
    }
    
    @Override
    protected void onPostExecute(final CharSequence text) {
    	// Posting queues the update on the view's message queue, so the text is set and the
    	// listener runs after onPostExecute returns.
    	tv.post(new Runnable() {
			@Override
			public void run() {
				tv.setText(text);
		    	if (ofl != null) { ofl.onFinish(); }
			}
		});
    	super.onPostExecute(text);
    }
    
    public void setOnFinishListener(OnFinishListener ofl) {
    	this.ofl = ofl;
    }
    
    // internal classes
    
    public interface OnFinishListener {
    	void onFinish();
    }
}
