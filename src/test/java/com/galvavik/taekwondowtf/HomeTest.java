/*
 * Tests the intro and the home menu, MainActivity, under Robolectric: the intro's timing, which
 * screen each entry starts, the policy, rate and share intents, the two-step back exit, the ad
 * quota that delays every ninth counted tap, and offline behaviour. Timers are driven by idling
 * the main looper, and started screens are read from the shadow's queue of started intents.
 */
package com.galvavik.taekwondowtf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends Host {

	MainActivity home() {
		// setup runs create, start and resume, so views and banner exist before a test taps.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void introGrowsTheImageThenOpensTheHomeMenuAndFinishes() throws Exception {
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		ImageView image = intro.findViewById(R.id.img_taekwondo);
		// After TIME_MAX the image has grown but nothing has started; 2000 ms later the intro has
		// finished and started MainActivity.
		idle(IntroActivity.TIME_MAX);
		assertTrue(image.getLayoutParams().width > intro.k * 50);
		assertNull(shadowOf(intro).peekNextStartedActivity());
		idle(2000);
		assertTrue(intro.isFinishing());
		assertTrue(follow(intro) instanceof MainActivity);
	}

	@Test
	public void homeShowsBackgroundAndBannerAndEachEntryOpensItsScreenWithTheClick() throws Exception {
		MainActivity home = home();
		assertNotNull(((ImageView) home.findViewById(R.id.img_bgr)).getDrawable());
		// Opening each background asset, bgr_1 to bgr_MAX_INTRO_BGR, throws IOException when one
		// is missing, which fails the test.
		for (int i = 1; i <= MyConfig.MAX_INTRO_BGR; i++)
			home.getAssets().open("bgr/bgr_" + i + ".jpg").close();
		assertEquals(View.VISIBLE, home.lotBanner.getVisibility());
		assertEquals(1, home.lotBanner.getChildCount());

		// items and screens pair by index; the six technique entries share pxx_common, and both
		// term lists share pxx_term.
		int[] items = { R.id.item_history, R.id.item_starting, R.id.item_weapon, R.id.item_stance, R.id.item_punch,
				R.id.item_hitting, R.id.item_kick, R.id.item_block, R.id.item_form, R.id.item_term_ke, R.id.item_term_ek,
				R.id.item_reference, R.id.item_about, R.id.item_picture, R.id.item_moreapp };
		Class<?>[] screens = { FlexibleActivity.class, p02_starting.class, pxx_common.class, pxx_common.class,
				pxx_common.class, pxx_common.class, pxx_common.class, pxx_common.class, p09_form.class, pxx_term.class,
				pxx_term.class, p13_reference.class, p14_about.class, FullImageActivity.class, more_app.class };
		for (int i = 0; i < items.length; i++) {
			home.findViewById(items[i]).performClick();
			// The click sound starts on the tap itself, before the delayed opening runs.
			assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(home.tick).getState());
			// Waiting ADS_WAITING_TIME covers a delayed opening. getNextStartedActivity removes
			// the intent it returns, so each round sees only its own.
			idle(MyConfig.ADS_WAITING_TIME);
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void policyOpensItsAddress() {
		MainActivity home = home();
		tap(home, R.id.item_policy);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://developer.example/privacy-policy.html", intent.getDataString());
	}

	@Test
	public void rateNowOpensTheStoreAndCancelCloses() {
		MainActivity home = home();
		// The dialog is opened twice because each button closes it: the first time OK must start
		// the store link, and the second time Cancel must start nothing.
		tap(home, R.id.img_rate);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(MyConfig.MY_URL, shadowOf(home).getNextStartedActivity().getDataString());

		tap(home, R.id.img_rate);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void shareOpensAChooserWithSubjectAndText() {
		MainActivity home = home();
		tap(home, R.id.img_share);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the ACTION_SEND intent in EXTRA_INTENT, and the subject and text are
		// read from that inner intent.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(home.getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(home.getString(R.string.share_content), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backTwiceWithinTwoSecondsExitsAndTheClickIsReleased() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity home = controller.get();
		// Timeline: back at 0 ms warns. Back at 2000 ms is not within two seconds, so it warns
		// again and starts a new window. Back at 3000 ms, 1000 ms later, exits with thanks.
		home.onBackPressed();
		assertEquals(home.getString(R.string.msg_exit), ShadowToast.getTextOfLatestToast());
		idle(2000);
		home.onBackPressed();
		assertFalse(home.isFinishing());
		assertEquals(home.getString(R.string.msg_exit), ShadowToast.getTextOfLatestToast());
		idle(1000);
		home.onBackPressed();
		assertEquals(home.getString(R.string.thanks), ShadowToast.getTextOfLatestToast());
		assertTrue(home.isFinishing());
		// Destroying the activity must release the click sound, leaving its player in END.
		controller.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(home.tick).getState());
	}

	@Test
	public void ninthCountedTapWaitsThenOpensTheScreenAndTheClosedAdResetsTheCount() {
		MainActivity home = home();
		// In each round, eight taps count to 8, and their started intents are cleared so that only
		// the ninth tap's opening is checked. The ninth tap shows the waiting screen and opens
		// nothing until ADS_WAITING_TIME has passed. Then it opens the screen and resets the
		// count.
		for (int round = 0; round < 2; round++) { // AdMob's interstitial first, then StartApp's while it reloads
			for (int i = 0; i < 8; i++)
				home.onItemClick(home.findViewById(R.id.item_history));
			assertEquals(8, MyConfig.adCount);
			shadowOf(home).clearNextStartedActivities();
			home.onItemClick(home.findViewById(R.id.item_history));
			assertEquals(View.VISIBLE, home.waitingLayout.getVisibility());
			assertNull(shadowOf(home).getNextStartedActivity());
			idle(MyConfig.ADS_WAITING_TIME);
			assertEquals(FlexibleActivity.class.getName(),
					shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			assertEquals(0, MyConfig.adCount);
			assertFalse(home.isShowAds);
		}
	}

	@Test
	public void offlineHidesTheBannerAndCountsNoTap() {
		// The network is set inactive before the home screen is built, so its creation already
		// sees offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setDefaultNetworkActive(false);
		MainActivity home = home();
		assertEquals(View.GONE, home.lotBanner.getVisibility());
		tap(home, R.id.item_history);
		assertEquals(0, MyConfig.adCount);
	}
}
