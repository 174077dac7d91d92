/*
 * Lists the forms. A tap stores the tapped view's resource entry name in MyConfig.txtData and
 * opens FormActivity, possibly with an interstitial ad. It follows the same flow as p02_starting:
 * titleOnClick checks the shared tap count, then toSubScreen starts the screen and shows the ad
 * when one is due. Closing an ad resets the count for every screen. No title is set here, so
 * MyConfig.txtTitle keeps its last value.
 */
package com.galvavik.taekwondowtf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class p09_form extends Activity 
{
	RelativeLayout waitingLayout;

	MediaPlayer tick;
	Boolean isShowAds = false; 
	Boolean isFacebook = false;
	private InterstitialAd admobInterstitial;
	private StartAppAd startAppAd = new StartAppAd(this);	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p09_form);

		isFacebook = false;
		isShowAds = false;

		waitingLayout = (RelativeLayout) findViewById(R.id.lot_waiting);		

		tick = MediaPlayer.create(this, R.raw.click);

		//AdMob-Full
		admobInterstitial = new InterstitialAd(this);
		admobInterstitial.setAdUnitId(MyConfig.ADMOB_UNIT_ID_INSTERSTITIAL);
		admobRequestNewInterstitial();
		admobInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				resetAds();
			}
		});

		//AdMob-Banner
		if (internetConnected()) {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(MyConfig.ADMOB_UNIT_ID_BANNER);
			LinearLayout adPlaceholder = (LinearLayout) findViewById(R.id.adPlaceholder);
			adPlaceholder.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}// end onCreate

	public void titleOnClick(final View v) {
		tick.start();		
		// The key is the view's entry name, so each form button's id names the data that
		// FormActivity is started with.
		MyConfig.txtData = getResources().getResourceEntryName(v.getId());
		// The count is shared with the other screens and compared before the increment: if it
		// already stood at 8, the very first online tap here takes the ad path.
		if (internetConnected() && MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT) {
			isShowAds = true;
			// The overlay stays up during the 800 ms delay and is hidden again in onResume or when
			// the StartApp fallback runs.
			waitingLayout.setVisibility(View.VISIBLE);
			Handler adsHandler = new Handler();
			adsHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					toSubScreen();
				}// run
			}, MyConfig.ADS_WAITING_TIME);
		} else
			toSubScreen();
	}

	public void toSubScreen() {
		// start new activity
		startActivity(new Intent(this, FormActivity.class));
		// The ad is requested right after FormActivity is started, only for threshold taps.
		if (isShowAds == true) {
			admobDisplayInterstitial();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sub, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.mnu_back)
			finish();
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		waitingLayout.setVisibility(View.INVISIBLE);

		// AdMob-Full
		if (!admobInterstitial.isLoaded())
			admobRequestNewInterstitial();
	}

	public void admobDisplayInterstitial() {
		// Falls back to StartApp when the AdMob interstitial is not ready; hiding that ad also
		// calls resetAds.
		if (admobInterstitial.isLoaded()) {
			admobInterstitial.show();
		} else {
			waitingLayout.setVisibility(View.INVISIBLE);

			///Show Ads Start app
			startAppAd.showAd(new AdDisplayListener() {
				@Override public void adNotDisplayed(Ad ad) {}
				@Override public void adHidden(Ad ad) {resetAds();}
				@Override public void adDisplayed(Ad ad) {}
				@Override public void adClicked(Ad ad) {}
			});
		}
	}

	private void admobRequestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		admobInterstitial.loadAd(adRequest);
	}

	void resetAds() {
		// Zeroes the shared counter, so all three screens start counting toward the next ad again.
		isShowAds = false;
		MyConfig.adCount = 0;
	}

	// Kiểm tra kết nối internet
	private boolean internetConnected() {
		// Online if any reported network is CONNECTED; a null manager or a null array counts as
		// offline.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}// end internetConnected

	@Override
	protected void onDestroy() {
		// Frees the click player, which cannot be played after this.
		tick.release();
		super.onDestroy();
	}
}// end class
