/*
 * Browses MAX_NUM numbered pictures fetched over HTTP from IMAGE_DIR, one at a time, and lets the
 * user set the current one as wallpaper or save it. Clicks go through buttonOnClick to changePic,
 * which moves MyConfig.curr_number and calls setPicture; setPicture sets keyLock, builds the file
 * name and starts ImageDownloaderTask, whose onPostExecute stores mainBitmap, shows it and clears
 * keyLock. setPicture also counts views in MyConfig.adCount and, past MyConfig.MAX_ADS_COUNT,
 * shows an interstitial after a delay; closing that ad resets the count.
 */
package com.galvavik.taekwondowtf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class FullImageActivity extends Activity {

	/**
	 * Dialog ids passed to showDialog and handled in onCreateDialog.
	 */
	final static int DB_SERVER_DATA_FAIL = 2;
	final static int SAVE_FILE_DLG = 0;
	final static int SET_WALLPAPER_DLG = 1;

	/**
	 * Navigation keys for changePic; only their distinctness matters.
	 */
	final static int LAST = 4;
	final static int FORWARD = 1;
	final static int BACKWARD = 0;
	final static int FORWARD_10 = 3;
	final static int BACKWARD_10 = 2;
	final static int FIRST = 5;
	final static int MAX_NUM = 100;

	/**
	 * Read once when the class loads; the system property tkd.image_dir overrides the built-in
	 * default. File names are appended directly, so the value must end with a slash.
	 */
	final static String IMAGE_DIR = System.getProperty("tkd.image_dir", "http://images.example/ma_wall_1/tkd/");

	private InterstitialAd admobInterstitial;
	/**
	 * Fallback interstitial used when the AdMob one has not loaded by display time.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	
	RelativeLayout loadAdScreen;
	RelativeLayout waitingLayout;
	ImageView imgMain;
	TextView txtNumber;
	/**
	 * Last successfully downloaded picture; both wallpaper and save use it.
	 */
	Bitmap mainBitmap;
	
	String s;
	String picName;
	/**
	 * True while a download runs, so every button is ignored until onPostExecute clears it. It is
	 * null until setPicture first runs, which onCreate does before any click can arrive.
	 */
	Boolean keyLock;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.full_image);

		imgMain = (ImageView) findViewById(R.id.img_main);
		txtNumber = (TextView) findViewById(R.id.txt_number);
		waitingLayout = (RelativeLayout) findViewById(R.id.lot_waiting);
		loadAdScreen = (RelativeLayout) findViewById(R.id.lot_loadAd);

		admobInterstitial = new InterstitialAd(this);
		admobInterstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		// Requested once here; the listener zeroes the ad count when the user closes the ad.
		admobRequestNewInterstitial();
		admobInterstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				resetAds();
			}
		});
		
		// Admob banner
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		LinearLayout adPlaceholder = (LinearLayout) findViewById(R.id.adPlaceholder);
		adPlaceholder.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		setPicture();
	}

	public void buttonOnClick(View view) {

		if (!keyLock) {

			switch (view.getId()) {

			case R.id.img_left_arrow:
				changePic(BACKWARD);
				break;

			case R.id.img_right_arrow:
				changePic(FORWARD);
				break;

			case R.id.img_like:

				if (setWallpaper()) showDialog(SET_WALLPAPER_DLG);
				else Toast.makeText(this, "Background was not set.", Toast.LENGTH_SHORT).show();
				break;

			case R.id.img_save:

				if (saveFile()) showDialog(SAVE_FILE_DLG);
				else Toast.makeText(this, "Picture was not saved.", Toast.LENGTH_SHORT).show();
				break;

			case R.id.img_more_app:

				Intent myIntent = new Intent(this, more_app.class);
				startActivity(myIntent);
				break;

			case R.id.img_forward:
				changePic(FORWARD_10);
				break;

			case R.id.img_back:
				changePic(BACKWARD_10);
				break;

			case R.id.img_last:
				changePic(LAST);
				break;

			case R.id.img_first:
				changePic(FIRST);
				break;
			}
		}
	}

	boolean setWallpaper() {
		WallpaperManager wallpaperManager = WallpaperManager
				.getInstance(getApplicationContext());
		try {
			wallpaperManager.setBitmap(mainBitmap);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Single steps wrap (1 back goes to 100, 100 forward to 1) while ten-steps clamp: 95 forward
	 * becomes 100, 5 back becomes 1. Ten-steps, FIRST and LAST return without reloading when
	 * already at that end; any other key matches no case and reloads the current picture.
	 */
	void changePic(int key) {
		if (!keyLock) {
			switch (key) {
			case BACKWARD:
				MyConfig.curr_number = (MyConfig.curr_number == 1) ? 
						MAX_NUM: MyConfig.curr_number - 1;
				break;
			case FORWARD:
				MyConfig.curr_number = (MyConfig.curr_number == MAX_NUM) ? 
						1: MyConfig.curr_number + 1;
				break;
			case BACKWARD_10:
				if (MyConfig.curr_number != 1) {
					MyConfig.curr_number -= 10;
					if (MyConfig.curr_number < 1) MyConfig.curr_number = 1;
				} else return;
				break;
			case FORWARD_10:
				if (MyConfig.curr_number != MAX_NUM) {
					MyConfig.curr_number += 10;
					if (MyConfig.curr_number > MAX_NUM) MyConfig.curr_number = MAX_NUM;
				} else return;
				break;
			case FIRST:
				if (MyConfig.curr_number != 1) {
					MyConfig.curr_number = 1;
				} else return;
				break;
			case LAST:
				if (MyConfig.curr_number != MAX_NUM) {
					MyConfig.curr_number = MAX_NUM;
				} else return;
				break;
			}
			setPicture();
		}
	}

	/**
	 * Writes to Pictures/Martial Arts/ as yyyyMMdd_HHmmss.jpg at quality 100. Two saves in the
	 * same second use the same file name. The media scan makes the file visible to gallery apps.
	 * Returns false on an error, which is also printed.
	 */
	boolean saveFile() {
		File pictureFileDir = new File(
				Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES) + "/Martial Arts/");
		
		// If the folder cannot be created, createNewFile below throws and the method returns
		// false.
		if (!pictureFileDir.exists()) pictureFileDir.mkdirs();

		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(Long.valueOf(System.currentTimeMillis())) + ".jpg";

		File file = new File(pictureFileDir.getAbsolutePath() + "/" + timeStamp);

		try {
			file.createNewFile();
			try (FileOutputStream ostream = new FileOutputStream(file)) {
				mainBitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
			}
			MediaScannerConnection.scanFile(getBaseContext(),
					new String[] { file.getAbsolutePath() }, null, new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
						}
					});
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * The platform calls this only the first time each id is shown and reuses the dialog
	 * afterwards. The success dialogs just close, while the connection error dialog finishes the
	 * activity.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dlg = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		switch (id) {
		case SAVE_FILE_DLG:
			builder.setMessage(
					"\nPicture was saved in Martial-Arts album.\n")
					.setTitle("Success").setIcon(R.drawable.ico_success)
					.setCancelable(false)
					.setPositiveButton("Back", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			dlg = builder.create();
			break;
		case SET_WALLPAPER_DLG:
			builder.setMessage("\nHome screen background was set.\n")
					.setTitle("Success").setIcon(R.drawable.ico_success)
					.setCancelable(false)
					.setPositiveButton("Back", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			dlg = builder.create();
			break;
		case DB_SERVER_DATA_FAIL:
			builder.setMessage(
					"\nCannot connect to server.\nPlease check Internet connection and try again.\n")
					.setTitle("Connection error").setCancelable(false)
					.setIcon(R.drawable.ico_error)
					.setNegativeButton("Back", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							finish();
						}
					});
			dlg = builder.create();
			break;
		default:
			dlg = super.onCreateDialog(id);
		}
		return dlg;
	}

	/**
	 * Zero-pads the number to three digits: 7 gives tkd_007.jpg, 42 gives tkd_042.jpg, 100 gives
	 * tkd_100.jpg.
	 */
	void setPicture() {
		keyLock = true;
		txtNumber.setText(MyConfig.curr_number + " of " + MAX_NUM);
		waitingLayout.setVisibility(View.VISIBLE);
		
		if (MyConfig.curr_number < 10) s = "_00"+MyConfig.curr_number;
		else if (MyConfig.curr_number < 100) s = "_0"+MyConfig.curr_number;
		else s = "_"+MyConfig.curr_number;
		picName = "tkd"+s+".jpg";
		
		// Decide when to show Ads
		if (MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT) {
			// The test uses the count before incrementing, so the overlay shows once the stored
			// count already exceeds MAX_ADS_COUNT. The download below starts at the same time, not
			// after the ad.
			loadAdScreen.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					admobDisplayInterstitial();
				}
			}, MyConfig.ADS_WAITING_TIME);
		}
		new ImageDownloaderTask().execute();
	}

	class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			return downloadBitmap();
		}

		/**
		 * Runs on the UI thread. A null bitmap stands for any failure (non-200 status, no body,
		 * exception or undecodable data) and opens the connection error dialog; keyLock is
		 * released either way.
		 */
		protected void onPostExecute(Bitmap bitmap) {
			waitingLayout.setVisibility(View.INVISIBLE);
			if (bitmap != null) {
				mainBitmap = bitmap;
				imgMain.setImageBitmap(bitmap);
			} else
				showDialog(DB_SERVER_DATA_FAIL);
			keyLock = false;
		}

		/**
		 * Returns the decoded picture or null. The inner finally closes the stream and drains the
		 * entity, then the outer finally closes the client on every path, including the early
		 * non-200 return.
		 */
		Bitmap downloadBitmap() {
			final AndroidHttpClient client = AndroidHttpClient
					.newInstance("Android");
			final HttpGet getRequest = new HttpGet(IMAGE_DIR + picName);

			try {
				HttpResponse response = client.execute(getRequest);
				final int statusCode = response.getStatusLine()
						.getStatusCode();
				if (statusCode != HttpStatus.SC_OK)
					return null;

				final HttpEntity entity = response.getEntity();
				if (entity != null) {
					InputStream inputStream = null;
					try {
						inputStream = entity.getContent();
						final Bitmap bitmap = BitmapFactory
								.decodeStream(inputStream);
						return bitmap;
					} finally {
						if (inputStream != null) {
							inputStream.close();
						}
						entity.consumeContent();
					}
				}
			} catch (Exception e) {
				// Drops the connection after a failure before null is returned.
				getRequest.abort();
			} finally {
				if (client != null) {
					client.close();
				}
			}
			return null;
		};
	}

	// ADMOB INTERSTITIAL
	private void admobRequestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build ();
		admobInterstitial.loadAd(adRequest);
	}

	/**
	 * Uses AdMob if its interstitial has loaded, and otherwise falls back to StartApp. The loading
	 * screen is hidden on both branches.
	 */
	public void admobDisplayInterstitial() {
		loadAdScreen.setVisibility(View.INVISIBLE);
		if (admobInterstitial.isLoaded()) {
			admobInterstitial.show();
		} else {
			startAppAd.showAd(new AdDisplayListener() {
				@Override
				public void adNotDisplayed(Ad ad) {
				}
				@Override
				public void adHidden(Ad ad) {
					resetAds();	
				}
				@Override
				public void adDisplayed(Ad ad) {
				}
				@Override
				public void adClicked(Ad ad) {
				}
			});
		}
	}
	
	/**
	 * Restarts the interval before the next ad; called from both ad networks' close callbacks.
	 */
	void resetAds () {
		MyConfig.adCount = 0;
	}
	
}
