/*
 * Home screen of the app. Each menu tap plays a click sound and opens a content screen, and after
 * enough taps while online it shows a full-screen ad in between. Before opening a text screen,
 * toSubScreen writes a title and a data key into the static MyConfig.txtTitle and MyConfig.txtData
 * fields. The tap counter MyConfig.adCount is static, so p02_starting and p09_form add to the same
 * count, and any closed ad resets it for all of them. onCreate builds the AdMob interstitial and
 * banner, and onResume reloads the interstitial when needed, picks a random background and hides
 * the banner when offline.
 */
package com.galvavik.taekwondowtf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class MainActivity extends Activity
{
	int pos;
	int resID;
	LinearLayout lotBanner;
	RelativeLayout waitingLayout;

	/**
	 * True during the 2000 ms after a first back press; a second press inside that window closes
	 * the screen.
	 */
	Boolean isBackPress = false;
	MediaPlayer tick;

	ImageView img_bgr;
	int bgrIndex;
	/**
	 * Set when a tap has crossed the ad threshold; toSubScreen reads it to decide whether to show
	 * an interstitial, and resetAds clears it.
	 */
	Boolean isShowAds = false;
	/**
	 * Loaded in onCreate and reloaded in onResume when not ready; if it is still not loaded when
	 * an ad is due, a StartApp ad is shown instead.
	 */
	private InterstitialAd admobInterstitial;
	Random myRandom = new Random();
	//Start App implementation	
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Restarts the shared tap counter and the shared current number each time the home screen
		// is created.
		MyConfig.adCount = 0;
		MyConfig.curr_number = 1;
		isShowAds = false;

		// Short click sound played on each menu tap; released in onDestroy.
		tick = MediaPlayer.create(this, R.raw.click); 
		setContentView(R.layout.main);

		waitingLayout = (RelativeLayout) findViewById(R.id.lot_waiting);

		//AdMob-Full
		admobInterstitial = new InterstitialAd(this);
		admobInterstitial.setAdUnitId(MyConfig.ADMOB_UNIT_ID_INSTERSTITIAL);
		admobRequestNewInterstitial();
		// Closing the interstitial zeroes the tap count, so the next ad needs a fresh run of taps.
		admobInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				resetAds();
			}
		});

		//AdMob-Banner
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(MyConfig.ADMOB_UNIT_ID_BANNER);
		// The banner is always added here; onResume only toggles the placeholder's visibility by
		// connectivity.
		lotBanner = (LinearLayout) findViewById(R.id.adPlaceholder);
		lotBanner.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);			
	}//onCreate


	public void buttonOnClick(View v)
	{
		Intent myIntent;
		switch(v.getId()){
		case R.id.img_rate:
			// The id 1111 is handled by onCreateDialog, which builds the rate dialog.
			showDialog(1111);
			break;  
		case R.id.img_share:
			// Sends plain text through the system chooser, with the subject and body taken from
			// string resources.
			myIntent = new Intent();
			myIntent.setAction(Intent.ACTION_SEND);
			myIntent.setType("text/plain");
			myIntent.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.share_content));
			myIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getText(R.string.share_subject));
			startActivity(Intent.createChooser(myIntent, getResources().getText(R.string.share)));
			break;
		}
	}//end buttonOnClick

	public void onItemClick(final View v)
	{
		tick.start();
		// The counter is only incremented when online, and the comparison uses its value before
		// the increment. Starting from 0, taps one to eight see 0 to 7 and open the screen at
		// once, and the ninth sees 8 > 7 and takes the ad path.
		if (internetConnected() && MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT)
		{
			isShowAds = true;
			// Shows the waiting overlay and delays the screen change by ADS_WAITING_TIME (800 ms);
			// v is final so the Runnable can read its id.
			waitingLayout.setVisibility(View.VISIBLE);
			Handler adsHandler = new Handler();
			adsHandler.postDelayed(new Runnable() {						
				@Override
				public void run() {
					toSubScreen(v.getId());
				}//run
			}, MyConfig.ADS_WAITING_TIME);
		}
		else
			toSubScreen(v.getId());
	}//onItemClick

	/**
	 * Maps the tapped menu item to its screen; an id that is not listed starts nothing but still
	 * reaches the ad check below.
	 */
	public void toSubScreen(Integer Id)
	{
		switch(Id)
		{
		case R.id.item_history:
			// Text screens get their title and data key through the static MyConfig fields, which
			// are set before startActivity.
			MyConfig.txtTitle = "Taekwondo history";
			MyConfig.txtData = "p01_history";
			startActivity(new Intent(this, FlexibleActivity.class));
			break;
		case R.id.item_starting:
			startActivity(new Intent(this, p02_starting.class));
			break;
		case R.id.item_weapon:
			MyConfig.txtTitle = "Body 's weapons";
			MyConfig.txtData = "p03_weapon";
			startActivity(new Intent(this, pxx_common.class));				
			break;
		case R.id.item_stance:
			MyConfig.txtTitle = "Seogi (Stance)";
			MyConfig.txtData = "p04_stance";
			startActivity(new Intent(this, pxx_common.class));				
			break;
		case R.id.item_punch:
			MyConfig.txtTitle = "Jireugi (Punch)";
			MyConfig.txtData = "p05_punch";
			startActivity(new Intent(this, pxx_common.class));				
			break;
		case R.id.item_hitting:
			MyConfig.txtTitle = "Chigi (Hitting)";
			MyConfig.txtData = "p06_hitting";
			startActivity(new Intent(this, pxx_common.class));				
			break;
		case R.id.item_kick:
			MyConfig.txtTitle = "Chagi (Kick)";
			MyConfig.txtData = "p07_kick";
			startActivity(new Intent(this, pxx_common.class));				
			break;
		case R.id.item_block:
			MyConfig.txtTitle = "Makki (Block)";
			MyConfig.txtData = "p08_block";
			startActivity(new Intent(this, pxx_common.class));				
			break;
		case R.id.item_form:
			startActivity(new Intent(this, p09_form.class));				
			break;
		case R.id.item_term_ke:	
			MyConfig.txtTitle = "Terminology (Ko-En)";
			MyConfig.txtData = "p11_term_ke";
			startActivity(new Intent(this, pxx_term.class));
			break;
		case R.id.item_term_ek:
			MyConfig.txtTitle = "Terminology (En-Ko)";
			MyConfig.txtData = "p12_term_ek";
			startActivity(new Intent(this, pxx_term.class));
			break;
		case R.id.item_reference:
			startActivity(new Intent(this, p13_reference.class));
			break;
		case R.id.item_about:
			startActivity(new Intent(this, p14_about.class));				
			break;
		case R.id.item_picture:
			startActivity(new Intent(this, FullImageActivity.class));				
			break;
		case R.id.item_moreapp:
			startActivity(new Intent(this, more_app.class));				
			break;		
		case R.id.item_policy:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/privacy-policy.html")));
			break;
		}
		// The ad is requested right after startActivity, and only for taps that crossed the
		// threshold in onItemClick.
		if (isShowAds == true)
		{
			admobDisplayInterstitial();
		}
	}//end toSubScreen

	public void onBackPressed()
	{
		// Double-press exit: the first press only shows a hint and arms isBackPress, while a
		// second press within 2000 ms notifies StartApp, thanks the user and finishes.
		if (isBackPress)
		{
			StartAppAd.onBackPressed(this);
			Toast.makeText(getApplicationContext(), getString(R.string.thanks), Toast.LENGTH_SHORT).show();
			finish();
		}
		else
		{
			Toast.makeText(getApplicationContext(), getString(R.string.msg_exit), Toast.LENGTH_SHORT).show();
			isBackPress = true;

			// A single 2000 ms timer that does nothing on ticks disarms the flag when it ends.
			CountDownTimer backCounter = new CountDownTimer(2000, 2000) {					
				@Override public void onTick(long millisUntilFinished) { }					
				@Override public void onFinish() { isBackPress = false;	}				 
			};
			backCounter.start();
		}		
	}

	@Override 
	public void onResume() {
		super.onResume();
		// Hides the waiting overlay that the ad path left visible. The lines below also cap the
		// shared counter by resetting it to 0 once it exceeds 1000.
		waitingLayout.setVisibility(View.INVISIBLE);

		//AdMob-Full
		if (!admobInterstitial.isLoaded()) 
			admobRequestNewInterstitial();

		//AdMob-Display
		if (MyConfig.adCount > 1000)
			MyConfig.adCount = 0;

		//Load background	 			
		img_bgr = (ImageView) findViewById(R.id.img_bgr);
		// nextInt(22) gives 0 to 21, so the index is 1 to 22 and names an asset such as
		// bgr/bgr_5.jpg. If that asset cannot be opened, only the stack trace is printed and the
		// image is left as it was.
		bgrIndex = myRandom.nextInt(MyConfig.MAX_INTRO_BGR) + 1;		

		InputStream ims;
		AssetManager mana = getAssets();	
		try {
			ims = mana.open("bgr/bgr_" + String.valueOf(bgrIndex) + ".jpg");
			Bitmap bitmap = BitmapFactory.decodeStream(ims);
			ims.close();
			img_bgr.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}			

		//Check internet		
		if (internetConnected())
		{
			// The banner is hidden with GONE when offline, so it takes no space in the layout.
			lotBanner.setVisibility(View.VISIBLE);
		}
		else
			lotBanner.setVisibility(View.GONE);
	}//end onResume

	public void admobDisplayInterstitial()
	{
		// Falls back to a StartApp ad when the AdMob interstitial has not finished loading; hiding
		// the StartApp ad resets the count just as closing the AdMob one does.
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

	private void admobRequestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		admobInterstitial.loadAd(adRequest);
	}
	
	void resetAds()
	{
		// Called when an ad is closed or hidden; with the count back at zero, MAX_ADS_COUNT must
		// be passed again before the next ad.
		isShowAds = false;
		MyConfig.adCount = 0;
	}

	//Kiểm tra kết nối internet
	private boolean internetConnected() {
		// Reports online when any network known to the ConnectivityManager is in the CONNECTED
		// state; a null manager or a null list counts as offline.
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

	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id){
		Dialog dialog;
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		// Only id 1111 builds a dialog here; any other id goes to the framework default.
		switch(id) {
		case 1111:
			String messRate = "\n" +
					"Please take a minute to rate this app.\n" +
					"Thank you.\n";
			adb.setMessage(messRate);
			adb.setTitle("RATE APP");

			adb.setPositiveButton("Rate now", new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Opens this package's store page through the market URI in MyConfig.MY_URL.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyConfig.MY_URL)));
				}//onClick
			});//Rate now
			adb.setNegativeButton("Cancel", new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}//onClick
			});//Cancel
			dialog = adb.create();
			break;   
		default:
			dialog = super.onCreateDialog(id);
		}//end switch

		return dialog;
	}//end DIALOG

	@Override
	protected void onDestroy() {
		// Frees the click player, which cannot be played after this.
		tick.release();
		super.onDestroy();
	}
}//end MainActivity
