/*
 * A calendar cell that shows the day of the month above the section name. It keeps the date, the
 * section id and a read flag, and shows that flag through the name's text color. The layout is
 * inflated in every constructor before any setter can be used.
 */
package heb.apps.shulhanaruh.limudyomi;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import heb.apps.shulhanaruh.R;
import heb.apps.shulhanaruh.books.id.SectionId;

import java.util.Calendar;

public class LimudDateContentView extends RelativeLayout {

	private Calendar calendar = null;
	private TextView tv_gregDate, tv_limudYomiName;
	private SectionId sectionId = null;
	private boolean isLimudYomiRead;
	
	public LimudDateContentView(Context context) {
		super(context);
		init(context);
	}

	public LimudDateContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LimudDateContentView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	protected void init(Context context){
		
		// Inflating attaches the layout to this view, so the two TextViews can be found on the
		// next lines.
		inflate(context, R.layout.limud_yomi_date_content, this);

		tv_gregDate = (TextView) findViewById(R.id.textView_gregDate);
		tv_limudYomiName = (TextView) findViewById(R.id.textView_limudYomiName);
		// New cells start as not read, so the name always has one of the two color lists.
		setLimudYomiRead(false);
	}

	public void setTextSize(float textSize){

		// TextView.setTextSize(float) takes scaled-pixel units.
		tv_gregDate.setTextSize(textSize);
		tv_limudYomiName.setTextSize(textSize);
	}

	public float getTextSize(){

		// TextView.getTextSize returns pixels, so passing this value back to setTextSize can
		// change the size on screens where sp is not equal to px.
		return tv_gregDate.getTextSize();
	}
	
	public void setDate(Calendar calendar){
		
		this.calendar = calendar;
		
		// Only the Gregorian day number is shown; for a date on the 7th the cell reads "7".
		String dayOfmonth = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		tv_gregDate.setText(dayOfmonth);
		
	}
	
	public Calendar getDate(){
		return this.calendar;
	}
	
	public void setSectionName(String sectionName){
		tv_limudYomiName.setText(sectionName);
	}
	
	public boolean isLimudYomiRead(){
		return this.isLimudYomiRead;
	}
	
	public String getLimudYomiName(){
		return tv_limudYomiName.getText().toString();
	}
	
	/**
	 * Leaves the date and the read flag as they are.
	 */
	public void clearSectionIdData(){

		this.sectionId = null;
		tv_limudYomiName.setText("");
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		
		tv_gregDate.setEnabled(enabled);
		tv_limudYomiName.setEnabled(enabled);
		
		// The two children are enabled separately, because their color lists can depend on their
		// own state.
		super.setEnabled(enabled);
	}
	
	/**
	 * Color state lists are used, so the read and not-read colors can also change with the enabled
	 * or pressed state.
	 */
	public void setLimudYomiRead(boolean isLimudYomiRead){
		
		this.isLimudYomiRead = isLimudYomiRead;
		
		if(isLimudYomiRead){
			
			tv_limudYomiName.setTextColor(
    			ContextCompat.getColorStateList(getContext(), R.color.limud_content_view_read_text_selection));
			
		}else{
			
			tv_limudYomiName.setTextColor(
	    			ContextCompat.getColorStateList(getContext(), R.color.limud_content_view_not_read_text_selection));
		}
	}

	public SectionId getSectionId() {
		return sectionId;
	}

	public void setSectionId(SectionId sectionId) {
		this.sectionId = sectionId;
	}
	
	
}
