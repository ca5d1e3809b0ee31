// Stand-in for the heb.apps interstitial ad service; this build shows no ads.
package heb.apps.shulhanaruh;

import android.app.Activity;

public class RandomInterstitialAd {

	public static void loadRandomInterstitialAd(Activity activity) {
	}
}
