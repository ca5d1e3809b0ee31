/*
 * Static helpers that each set one span over the builder's whole current text, from index 0 to its
 * length. The span is a size (converted from sp to pixels), a typeface, or a foreground colour.
 * Text appended after a call is not covered by that call's range.
 */
package heb.apps.shulhanaruh;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import heb.apps.graphics.CustomTypefaceSpan;
import heb.apps.util.UnitConverter;

public class TextBuilder {

	public static void putTextSize(Context context,SpannableStringBuilder str,int textSize){
		int pixels = UnitConverter.convertSpToPixels(context, textSize);
		str.setSpan(new AbsoluteSizeSpan(pixels), 0, str.length(), 0);
	}
	
	public static void putTextTypeface(SpannableStringBuilder str,Typeface typeface){
		str.setSpan(new CustomTypefaceSpan("", typeface), 0,  str.length(), 0);
	}
	
	
	public static void putTextColor(SpannableStringBuilder str,int textColor){
		str.setSpan(new ForegroundColorSpan(textColor),0,str.length(),0);
	}
}
