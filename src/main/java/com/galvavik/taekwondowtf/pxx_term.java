/*
 * Glossary screen where tapping a title reveals a detail view, found by appending "_detail" to the
 * title's resource name, keeping at most one entry open at a time. oldId and newId track the
 * previously and currently open titles, with 0 meaning none. titleOnClick either switches to
 * another title through hideShowItem or closes the open one through hideItem. Each click also
 * advances the shared MyConfig.adCount and shows a StartApp ad once it passes MAX_ADS_COUNT.
 */
package com.galvavik.taekwondowtf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class pxx_term extends Activity {
	MediaPlayer tick;
	TextView txtTitle, txtDetail;
	String s;
	int oldId=0, newId=0;
	private StartAppAd startAppAd = new StartAppAd(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is chosen by the name in MyConfig.txtData, which must name a layout resource
		// in this package, otherwise getIdentifier returns 0.
		setContentView(getResources().getIdentifier(MyConfig.txtData, "layout", "com.galvavik.taekwondowtf"));
		setTitle(MyConfig.txtTitle);
		tick = MediaPlayer.create(this, R.raw.click); //Music when you click button
		//Add Ad on screen
		if (internetConnected()) {
			// The banner is added only when some network reports connected.
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
			LinearLayout layout = (LinearLayout)findViewById(R.id.adPlaceholder);
			layout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		
	}
	
	/**
	 * The parameters shadow the fields of the same names. It closes the oldId entry unless it is
	 * 0, then opens the newId entry, so every title needs a matching view named with the "_detail"
	 * suffix.
	 */
	void hideShowItem(int oldId, int newId) {
		tick.start();
		if (oldId != 0){
			txtTitle = (TextView)findViewById(oldId);
			txtTitle.setBackgroundResource(R.drawable.bgr_term_normal);
			txtTitle.setTextColor(Color.BLUE);
			txtTitle.setTypeface(null, Typeface.NORMAL);
			// getResourceName gives the full "package:type/entry" name, which getIdentifier
			// accepts with null type and package; for example, a title entry "t1" resolves to
			// "t1_detail".
			s = getResources().getResourceName(oldId) + "_detail";
			txtDetail = (TextView)findViewById(getResources().getIdentifier(s, null, null));
			txtDetail.setVisibility(View.GONE);
		}
		txtTitle = (TextView)findViewById(newId);
		txtTitle.setBackgroundResource(R.drawable.bgr_term_select);
		txtTitle.setTextColor(Color.WHITE);
		txtTitle.setTypeface(null, Typeface.BOLD_ITALIC);
		s = getResources().getResourceName(newId) + "_detail";
		txtDetail = (TextView)findViewById(getResources().getIdentifier(s, null, null));
		txtDetail.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Closes the entry and sets both ids to 0, so the next click on any title, including this one,
	 * opens it fresh.
	 */
	void hideItem(int itemId) {
		txtTitle = (TextView)findViewById(itemId);
		txtTitle.setBackgroundResource(R.drawable.bgr_term_normal);
		txtTitle.setTextColor(Color.BLUE);
		txtTitle.setTypeface(null, Typeface.NORMAL);
		s = getResources().getResourceName(itemId) + "_detail";
		txtDetail = (TextView)findViewById(getResources().getIdentifier(s, null, null));
		txtDetail.setVisibility(View.GONE);
		oldId=0;
		newId=0;
	}
	
	public void titleOnClick(View view) {
		// A click on a title other than the open one moves the open one into oldId; a repeat click
		// on the open title closes it.
		if (view.getId() != newId){
	        oldId = newId;
	        newId = view.getId();
	        hideShowItem(oldId, newId);
		}
		else hideItem(view.getId());
		
		// The post-increment compares the old count, so with a limit of 7 the ninth click from
		// zero shows the ad.
		if (MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT) {//Show ads once the counter has passed 7
			startAppAd.showAd(new AdDisplayListener() {
				public void adDisplayed(Ad ad) {
					// The counter resets only when the ad is actually displayed, so a failed
					// display leaves it above the limit and the next click tries again.
					MyConfig.adCount = 0;
					}
				public void adClicked(Ad ad) { }
				public void adHidden(Ad ad) { }
				public void adNotDisplayed(Ad ad) { }
			});
		}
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
	            // finish closes this screen, and both branches return false.
	            finish();
	        default:
	            return false;
	    }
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
