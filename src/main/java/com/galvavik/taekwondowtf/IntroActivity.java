/*
 * Splash screen that widens an image from nothing toward screen width over TIME_MAX ms, then opens
 * MainActivity after a further pause.
 */
package com.galvavik.taekwondowtf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;

public class IntroActivity extends Activity {

	final static int TIME_MAX = 3000;
	final static int TIME_INTERVAL = 30;
	int k, i;
	DisplayMetrics dm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.intro);
		final ImageView imgTKD = (ImageView) findViewById(R.id.img_taekwondo);

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Pixels added per tick, about a hundredth of the width: a 1080-pixel screen gives 1080 *
		// 30 / 3000 = 10.
		k = (dm.widthPixels * TIME_INTERVAL) / TIME_MAX;

		i = 1;

		new CountDownTimer(TIME_MAX, TIME_INTERVAL) {
			public void onTick(long millisUntilFinished) {
				// After tick i the width is k * i; over roughly 100 ticks it nears screen width,
				// less integer rounding.
				imgTKD.getLayoutParams().width = k * i++;
				imgTKD.requestLayout();
			}

			// Waits a further 2 s. The activity finishes before starting MainActivity, so Back does not
			// return here.
			public void onFinish() {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						Intent myIntent = new Intent(IntroActivity.this,
								MainActivity.class);
						finish();
						startActivity(myIntent);
						overridePendingTransition(R.anim.fade_in,
								R.anim.fade_out);
					}
				}, 2000);
			}
		}.start();
	}

	/**
	 * Left empty so Back cannot leave during the intro.
	 */
	@Override
	public void onBackPressed() {
	}
}
