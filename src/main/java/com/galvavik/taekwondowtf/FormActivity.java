/*
 * Full-screen page for one form whose strings all derive from the resource key in
 * MyConfig.txtData: the key gives the upper title, key + "_des" the lower title, key + "_pic" a
 * GIF name under poom/ in assets, and key + "_vid" a link opened when the video icon is tapped. A
 * click sound lives from onCreate until onDestroy releases it. A banner ad is added only when some
 * network is connected.
 */
package com.galvavik.taekwondowtf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.polites.android.GestureImageView;

import java.io.IOException;
import java.io.InputStream;

public class FormActivity extends Activity {

	/**
	 * Last resolved string id; onCreate reuses it for each lookup and the video click handler
	 * overwrites it.
	 */
	int resID;
	MediaPlayer tick;
	String s;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_form);

		tick = MediaPlayer.create(this, R.raw.click);

		if (internetConnected()) {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			LinearLayout adPlaceholder = (LinearLayout) findViewById(R.id.adPlaceholder);
			adPlaceholder.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		GestureImageView form_image = (GestureImageView) findViewById(R.id.form_image);
		TextView title_upper = (TextView) findViewById(R.id.dialog_title_upper);
		TextView title_lower = (TextView) findViewById(R.id.dialog_title_lower);
		ImageView img_show_video = (ImageView) findViewById(R.id.img_show_video);
		ImageView img_back = (ImageView) findViewById(R.id.dlg_close);

		// Each getString below throws if its key is missing, since getIdentifier then returns 0;
		// txtData "abc" needs strings abc, abc_des and abc_pic.
		resID = getResources().getIdentifier(MyConfig.txtData, "string",
				"com.galvavik.taekwondowtf");
		title_upper.setText(getString(resID));

		resID = getResources().getIdentifier(MyConfig.txtData + "_des",
				"string", "com.galvavik.taekwondowtf");
		title_lower.setText(getString(resID));

		resID = getResources().getIdentifier(MyConfig.txtData + "_pic",
				"string", "com.galvavik.taekwondowtf");
		s = "poom/" + getString(resID) + ".gif";

		AssetManager assetManager = getAssets();
		InputStream istr;
		try {
			istr = assetManager.open(s);
			Bitmap bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
			form_image.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}

		img_show_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tick.start();
				
				// The link is resolved only at tap time, so a missing "_vid" string fails on the
				// tap, not at start.
				resID = getResources().getIdentifier(
						MyConfig.txtData + "_vid", "string",
						"com.galvavik.taekwondowtf");

				// ACTION_VIEW passes the parsed link to whichever installed app handles it.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
						Uri.parse(getString(resID)));
				startActivity(browserIntent);
			}
		});

		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private boolean internetConnected() {
		ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr != null) {
			NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
			if (netInfo != null)
				for (int i = 0; i < netInfo.length; i++)
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// tick must not be played after this release.
		tick.release();
		super.onDestroy();
	}
}
