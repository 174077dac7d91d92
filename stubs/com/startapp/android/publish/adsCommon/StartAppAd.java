// Stand-in for StartApp's StartAppAd (ad services are not rebuilt): showAd tells its listener
// that the ad was displayed, then hidden; onBackPressed does nothing.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd {
	public StartAppAd(Context context) {
	}

	public void showAd(AdDisplayListener listener) {
		Ad ad = new Ad();
		listener.adDisplayed(ad);
		listener.adHidden(ad);
	}

	public static void onBackPressed(Activity activity) {
	}
}
