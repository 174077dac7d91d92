/*
 * Screen of clickable titles that opens DialogActivity for the chosen one and, after enough
 * clicks, puts an interstitial ad over it. Its layout is picked at runtime by the name held in
 * MyConfig.txtData, and each click overwrites that same static with the clicked view's entry name
 * before the next screen starts. The shared click counter MyConfig.adCount decides when an ad is
 * due. titleOnClick then shows a waiting overlay and delays, toSubScreen tries the AdMob
 * interstitial and falls back to StartApp, and resetAds clears the flag and counter once an ad
 * closes or displays.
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
import android.view.MenuInflater;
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


public class pxx_common extends Activity {
	MediaPlayer tick;
	RelativeLayout waitingLayout;
	Boolean isShowAds=false;
	private InterstitialAd admobInterstitial;	//Admob
	private StartAppAd startAppAd = new StartAppAd(this);  //StartApp
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is looked up by name, so MyConfig.txtData must name a layout resource in this
		// package, otherwise getIdentifier returns 0.
		setContentView(getResources().getIdentifier(MyConfig.txtData, "layout", "com.galvavik.taekwondowtf"));
		waitingLayout = (RelativeLayout)findViewById(R.id.lot_waiting); //Waiting for Ad
		setTitle(MyConfig.txtTitle);
		tick = MediaPlayer.create(this, R.raw.click); //Music when you click button
		//Admob
		admobInterstitial = new InterstitialAd(this);
		admobInterstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		admobRequestNewInterstitial();
		// Closing the interstitial calls resetAds, so the next ad waits for a fresh run of clicks
		// from zero.
		admobInterstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				resetAds();
			}
		});
		//Add Ad on screen
		if (internetConnected()) {
			// The banner is added only when some network reports connected; otherwise the
			// placeholder stays empty.
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
			LinearLayout layout = (LinearLayout)findViewById(R.id.adPlaceholder);
			layout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}
	
	public void titleOnClick(View view){
		tick.start();
		// Stores the clicked view's resource entry name in the shared static, which the next
		// screen's lookup by name depends on.
		MyConfig.txtData = getResources().getResourceEntryName(view.getId());
		if (internetConnected()){
			// The post-increment compares the old count: with MAX_ADS_COUNT at 7 and the counter
			// starting at 0, clicks one to eight fail and the ninth passes, when the old value is
			// 8.
			if (MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT) {//Show ads once the counter has passed 7
				isShowAds = true;
				waitingLayout.setVisibility(View.VISIBLE);
				//Delay to toSubScreen();
				new Handler().postDelayed(new Runnable() {
		            public void run() {
		            	toSubScreen();
		            }
		        }, MyConfig.ADS_WAITING_TIME);
				return;
			}
		}
		toSubScreen();
	}
	
	public void toSubScreen(){
		startActivity(new Intent(this, DialogActivity.class));
		// The ad is shown after startActivity so it appears over the new screen; isShowAds is only
		// true on the delayed path.
		if (isShowAds) admobDisplayInterstitial();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sub, menu);
        return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.mnu_back:
	            finish();
	        default:
	            return false;
	    }
	}
	
	@Override
    public void onResume(){
        super.onResume();
        // Hides the waiting overlay left visible by titleOnClick when the user comes back to this
        // screen.
        waitingLayout.setVisibility(View.INVISIBLE);
        // Requests a fresh interstitial when the previous one was used or never finished loading.
        if (!admobInterstitial.isLoaded()) admobRequestNewInterstitial();
	}
	
	public void admobDisplayInterstitial() {
		if (admobInterstitial.isLoaded()) admobInterstitial.show();
		else { //Change to Startapp Ads
			// In the StartApp fallback the counter resets when the ad is displayed rather than
			// when it is closed.
			startAppAd.showAd(new AdDisplayListener() { //Startapp when display complete
				public void adDisplayed(Ad ad) { resetAds(); }
				public void adClicked(Ad ad) { }
				public void adHidden(Ad ad) { }
				public void adNotDisplayed(Ad ad) { }
			});
		}
	}
	
	private void admobRequestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		admobInterstitial.loadAd(adRequest);
	}
	
	void resetAds(){
		isShowAds=false;
		MyConfig.adCount = 0;
	}
	
	@SuppressWarnings("deprecation")
	private boolean internetConnected() {
        ConnectivityManager check = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (check != null) {
            // Returns true as soon as any network reports CONNECTED, and false when the service or
            // its list is null or none is connected.
            NetworkInfo[] info = check.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED){
                        return true;
                    }
        }
        return false;
    }

	@Override
	protected void onDestroy() {
		// Releases the click sound player when the activity is destroyed.
		tick.release();
		super.onDestroy();
	}
}
