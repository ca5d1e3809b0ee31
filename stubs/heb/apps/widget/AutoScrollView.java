// Stand-in for the heb.apps widget library's AutoScrollView: a ScrollView that scrolls itself.
package heb.apps.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class AutoScrollView extends ScrollView {

	private static final int DELAY_MS = 40;

	private boolean scrolling = false;
	private float step;
	private float remainder;

	/**
	 * Moves one step; fractions of a pixel are carried to the next step. At the end it scrolls
	 * nothing but keeps its turn until stopAutoScrolling(), so it scrolls on once scrolled back up.
	 */
	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			remainder += step;
			int dy = (int) remainder;
			remainder -= dy;
			scrollBy(0, dy);
			postDelayed(this, DELAY_MS);
		}
	};

	public AutoScrollView(Context context) {
		super(context);
	}

	public AutoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScrolling(int pxPerSec) {
		removeCallbacks(scrollStep);
		step = pxPerSec * DELAY_MS / 1000f;
		remainder = 0;
		scrolling = true;
		postDelayed(scrollStep, DELAY_MS);
	}

	public void stopAutoScrolling() {
		removeCallbacks(scrollStep);
		scrolling = false;
	}

	public boolean isScrolling() {
		return scrolling;
	}
}
