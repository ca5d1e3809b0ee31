// Stand-in for the heb.apps util library's UnitConverter: scaled (sp) sizes to pixels.
package heb.apps.util;

import android.content.Context;
import android.util.TypedValue;

public class UnitConverter {

	public static int convertSpToPixels(Context context, int sp) {
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics());
		return Math.round(px);
	}
}
