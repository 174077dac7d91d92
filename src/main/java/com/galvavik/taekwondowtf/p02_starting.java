/*
 * Lists the starting topics. A tap stores the topic's key and title in MyConfig and opens
 * FlexibleActivity, using the same ad gating as the home screen. titleOnClick sets the shared
 * fields and checks the shared MyConfig.adCount, then calls toSubScreen either at once or after
 * ADS_WAITING_TIME. The banner is created only if the device is online when onCreate runs.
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

public class p02_starting extends Activity 
{
	String text;
	int count;	
	MediaPlayer tick;
	RelativeLayout waitingLayout;
	private InterstitialAd admobInterstitial;
	private StartAppAd startAppAd = new StartAppAd(this);	
	/**
	 * Stays true from a threshold tap until an ad is closed or hidden; toSubScreen reads it.
	 */
	Boolean isShowAds = false;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p02_starting);		

		tick = MediaPlayer.create(this, R.raw.click);		
		
		waitingLayout = (RelativeLayout) findViewById(R.id.lot_waiting);	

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
		if (internetConnected()){
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(MyConfig.ADMOB_UNIT_ID_BANNER);
			LinearLayout adPlaceholder = (LinearLayout) findViewById(R.id.adPlaceholder);
			adPlaceholder.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);			
		}
	}//end onCreate

	public void titleOnClick(final View v)
	{
		tick.start();		
		// The data key is the clicked view's own resource entry name, so the view with id
		// ini_master yields the key ini_master.
		MyConfig.txtData = getResources().getResourceEntryName(v.getId());
		// Sets the screen title from a string resource; an id that is not listed keeps whatever
		// title was stored last.
		switch(v.getId())
		{
			case R.id.ini_master:	
				MyConfig.txtTitle = (String) getResources().getText(R.string.initiate_master_title);
				break;	
			case R.id.ini_greet:	
				MyConfig.txtTitle = (String) getResources().getText(R.string.initiate_greet_title);
				break;					
			case R.id.ini_tie_belt:	
				MyConfig.txtTitle = (String) getResources().getText(R.string.initiate_belt_title);
				break;					
			case R.id.ini_belt_color:	
				MyConfig.txtTitle = (String) getResources().getText(R.string.initiate_beltcolor_title);
		}
		// Same threshold as the home screen. Because the counter is shared, online taps on any
		// screen add up, so the ad can come on the first tap here if the count is already 8.
		if (internetConnected() && MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT)
		{
			isShowAds = true;
			// The waiting overlay covers the 800 ms delay before the next screen opens; onResume
			// hides it again.
			waitingLayout.setVisibility(View.VISIBLE);
			Handler adsHandler = new Handler();
			adsHandler.postDelayed(new Runnable() {						
				@Override
				public void run() {
					toSubScreen();				
				}//run
			}, MyConfig.ADS_WAITING_TIME);			
		}
		else
			toSubScreen();
	}

	public void toSubScreen()
	{
	   	// start new activity
		startActivity(new Intent(this, FlexibleActivity.class));			
		// Shown only when the tap crossed the threshold; the flag stays set until an ad is closed
		// or hidden.
		if (isShowAds == true)
		{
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
		// Retries the interstitial load each time this screen is shown again.
		if (!admobInterstitial.isLoaded()) 
			admobRequestNewInterstitial();		
	}

	private void admobRequestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		admobInterstitial.loadAd(adRequest);
	}

	public void admobDisplayInterstitial()
	{
		// Uses StartApp when the AdMob interstitial is not loaded; closing either ad resets the
		// shared count.
		if (admobInterstitial.isLoaded()) {
			admobInterstitial.show();
		}
		else
		{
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

	void resetAds()
	{
		isShowAds = false;
		MyConfig.adCount = 0;
	}

	//Kiểm tra kết nối internet
	private boolean internetConnected() {
		// Online if any reported network is CONNECTED; a null manager or a null array counts as
		// offline.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null)
			{
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}        
		return false;
	}//end internetConnected

	@Override
	protected void onDestroy() {
		// Frees the click player, which cannot be played after this.
		tick.release();
		super.onDestroy();
	}
}//end class p02_starting
