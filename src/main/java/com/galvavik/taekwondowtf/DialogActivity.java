/*
 * Shows one entry chosen by MyConfig.txtData: its name as a title and a matching JPEG from the
 * app's assets, scaled to screen width. onCreate splits txtData into a two-digit category and a
 * string-resource key, resolves the key to the display name, and builds the asset path from that
 * name by category. A banner ad is added only when some network is connected.
 */
package com.galvavik.taekwondowtf;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

public class DialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		
		setTitle(MyConfig.txtTitle);

		if (internetConnected()) {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			LinearLayout adPlaceholder = (LinearLayout) findViewById(R.id.adPlaceholder);
			adPlaceholder.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;

		TextView dlg_title = (TextView) findViewById(R.id.dialog_title);
		ImageView dlg_image = (ImageView) findViewById(R.id.dlg_image);

		String s;
		// Characters 1-2 of txtData hold the category and everything from index 4 on is the
		// resource name; for example "a04_xyz" gives k = 4 and key "xyz".
		String st = MyConfig.txtData;

		s = st.substring(1, 3);
		int k = Integer.valueOf(s);

		s = st.substring(4);
		int resID = getResources().getIdentifier(s, "string",
				"com.galvavik.taekwondowtf");

		// getString throws if getIdentifier found no resource, since it then returns 0.
		s = getString(resID);
		dlg_title.setText(s);
		
		s = s.replace(" ", "_");

		switch (k) {
		case 3:
			s = "weapon/wea_" + s + ".jpg";
			break;
		// Only names ending in "gi" lose their last 6 characters; e.g. "Ap_Seogi" becomes "Ap",
		// giving "seogi/seo_Ap.jpg".
		case 4:
			st = s.substring(s.length()-2);
			if(st.equals("gi")) s = s.substring(0, s.length()-6);
			s = "seogi/seo_" + s + ".jpg";
			break;
		// Categories 5 to 8 always cut a fixed suffix of 8 or 6 characters, so the title must be
		// at least that long.
		case 5:
			s = s.substring(0, s.length()-8);
			s = "jireugi/jir_" + s + ".jpg";
			break;
		case 6:
			s = s.substring(0, s.length()-6);
			s = "chigi/chi_" + s + ".jpg";
			break;
		case 7:
			s = s.substring(0, s.length()-6);
			s = "chagi/cha_" + s + ".jpg";
			break;
		case 8:
			s = s.substring(0, s.length()-6);
			s = "makki/mak_" + s + ".jpg";
			break;
		default:
			// Unknown category: open the raw data key as asset path
			s = st;
			break;
		}

		AssetManager assetManager = getAssets();
		InputStream istr;
		try {
			istr = assetManager.open(s);
			Bitmap bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
			
			int imgW = bitmap.getWidth();
			int imgH = bitmap.getHeight();
			
			dlg_image.setImageBitmap(bitmap);
			// Keeps the aspect ratio at full screen width: a 400x300 image on a 1080-pixel screen
			// gets 300 * 1080 / 400 = 810. Multiplying first keeps integer precision.
			dlg_image.getLayoutParams().height = imgH * screenWidth / imgW;
			dlg_image.requestLayout();
		} catch (IOException e) {
			e.printStackTrace();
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
		if (item.getItemId() == R.id.mnu_back) {
			finish();
		}
		// False is returned for every item, including the back item after it finishes the
		// activity.
		return false;
	}
	
	/**
	 * True as soon as any network reports CONNECTED; a missing connectivity service or network
	 * list counts as offline.
	 */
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

}
