/*
 * Opens each screen reachable from the home menu and checks what it shows and opens. open builds a
 * fresh home screen, taps the entry with the ad wait, and builds the started activity from its
 * intent, so extras pass on; GalleryTest uses it too. Lists reached from there are followed the
 * same way with tap and follow.
 */
package com.galvavik.taekwondowtf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

import com.polites.android.GestureImageView;

public class ScreensTest extends Host {

	/** Opens the home menu's entry and the screen that it starts. */
	static <T extends Activity> T open(int item) throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(home, item);
		return follow(home);
	}

	@Test
	public void historyShowsItsPageUnderItsTitle() throws Exception {
		FlexibleActivity page = open(R.id.item_history);
		// FlexibleActivity takes its layout and title from MyConfig, so these checks show that the
		// history entry set both.
		assertEquals("Taekwondo history", page.getTitle());
		assertTrue(texts(page).contains("Korean martial art"));
	}

	@Test
	public void eachStartingTopicOpensItsOwnPageAndTitle() throws Exception {
		p02_starting topics = open(R.id.item_starting);
		// ids, titles and words pair by index. Every topic is tapped on the same topics screen,
		// and follow takes the intent that tap started.
		int[] ids = { R.id.ini_master, R.id.ini_greet, R.id.ini_tie_belt, R.id.ini_belt_color };
		int[] titles = { R.string.initiate_master_title, R.string.initiate_greet_title, R.string.initiate_belt_title,
				R.string.initiate_beltcolor_title };
		String[] words = { "sabeomnim", "kyeongrye", "square knot", "poom belt" };
		for (int i = 0; i < ids.length; i++) {
			tap(topics, ids[i]);
			FlexibleActivity page = follow(topics);
			assertEquals(topics.getString(titles[i]), page.getTitle());
			assertTrue(texts(page).contains(words[i]));
		}
	}

	@Test
	public void everyTechniqueOpensItsNameAndPictureAtScreenWidth() throws Exception {
		int[] items = { R.id.item_weapon, R.id.item_stance, R.id.item_punch, R.id.item_hitting, R.id.item_kick,
				R.id.item_block };
		// Row i holds two entries of the list that items[i] opens.
		int[][] entries = { { R.id.p03_jumeok, R.id.p03_sonnal }, { R.id.p04_ap_seogi, R.id.p04_ap_kubi },
				{ R.id.p05_momtong_jireugi, R.id.p05_eolgul_jireugi }, { R.id.p06_palkup_chigi, R.id.p06_deungjumeok_chigi },
				{ R.id.p07_ap_chagi, R.id.p07_dollyeo_chagi }, { R.id.p08_arae_makki, R.id.p08_eolgul_makki } };
		for (int i = 0; i < items.length; i++) {
			pxx_common list = open(items[i]);
			for (int entry : entries[i]) {
				tap(list, entry);
				DialogActivity dialog = follow(list);
				assertEquals(((TextView) list.findViewById(entry)).getText(),
						((TextView) dialog.findViewById(R.id.dialog_title)).getText());
				ImageView image = dialog.findViewById(R.id.dlg_image);
				Bitmap picture = ((BitmapDrawable) image.getDrawable()).getBitmap();
				int width = dialog.getResources().getDisplayMetrics().widthPixels;
				// The expected height scales the picture to the screen width, multiplying before
				// dividing. A 300x200 picture on a 1080-pixel screen gives 200*1080/300 = 720;
				// dividing first would truncate 1080/300 to 3 and give 600.
				assertEquals(picture.getHeight() * width / picture.getWidth(), image.getLayoutParams().height);
			}
		}
	}

	@Test
	public void formShowsNameDescriptionAndPictureAndOpensItsVideo() throws Exception {
		p09_form forms = open(R.id.item_form);
		tap(forms, R.id.taegeuk_2);
		FormActivity form = follow(forms);
		// The upper title shows the form's name and the lower title its description, both from
		// strings named after the form.
		assertEquals(form.getString(R.string.taegeuk_2), ((TextView) form.findViewById(R.id.dialog_title_upper)).getText());
		assertEquals(form.getString(R.string.taegeuk_2_des), ((TextView) form.findViewById(R.id.dialog_title_lower)).getText());
		assertNotNull(((GestureImageView) form.findViewById(R.id.form_image)).getDrawable());
		// The video button must start a view intent for the form's video string, and the close
		// button must finish the form screen.
		form.findViewById(R.id.img_show_video).performClick();
		Intent video = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals(form.getString(R.string.taegeuk_2_vid), video.getDataString());
		form.findViewById(R.id.dlg_close).performClick();
		assertTrue(form.isFinishing());
	}

	@Test
	public void termTapOpensItsDetailClosesTheOpenOneAndASecondTapClosesIt() throws Exception {
		// Each row holds the list's home entry, then a first term and its detail, then a second
		// term and its detail.
		int[][] terms = { { R.id.item_term_ke, R.id.ke_charyeot, R.id.ke_charyeot_detail, R.id.ke_junbi, R.id.ke_junbi_detail },
				{ R.id.item_term_ek, R.id.ek_bow, R.id.ek_bow_detail, R.id.ek_begin, R.id.ek_begin_detail } };
		for (int[] t : terms) {
			pxx_term list = open(t[0]);
			View first = list.findViewById(t[2]), second = list.findViewById(t[4]);
			assertEquals(View.GONE, first.getVisibility());
			// Opening the first term shows its detail and whitens it. Tapping the second term
			// closes the first, turns it blue and opens the second; a second tap on the second
			// term closes it.
			tap(list, t[1]);
			assertEquals(View.VISIBLE, first.getVisibility());
			assertEquals(Color.WHITE, ((TextView) list.findViewById(t[1])).getCurrentTextColor());
			tap(list, t[3]);
			assertEquals(View.GONE, first.getVisibility());
			assertEquals(Color.BLUE, ((TextView) list.findViewById(t[1])).getCurrentTextColor());
			assertEquals(View.VISIBLE, second.getVisibility());
			tap(list, t[3]);
			assertEquals(View.GONE, second.getVisibility());
		}
	}

	@Test
	public void referenceAndAboutShowTheirPages() throws Exception {
		// Both screens run p13_reference's code, which picks the layout by class name, so each
		// text proves that screen's own layout loaded.
		assertTrue(texts(open(R.id.item_reference)).contains("Kukkiwon, Taekwondo Textbook"));
		assertTrue(texts(open(R.id.item_about)).contains("this app gathers"));
	}

	@Test
	public void moreAppsEntryOpensItsLink() throws Exception {
		more_app apps = open(R.id.item_moreapp);
		tap(apps, R.id.app_kungfu);
		// The entry must start its link as the intent's data.
		assertEquals(apps.getString(R.string.app_kungfu_link), shadowOf(apps).getNextStartedActivity().getDataString());
	}

	@Test
	public void subMenuBackClosesEverySubScreen() throws Exception {
		int[] items = { R.id.item_history, R.id.item_starting, R.id.item_block, R.id.item_form, R.id.item_term_ek,
				R.id.item_reference, R.id.item_about, R.id.item_moreapp };
		for (int item : items) {
			Activity screen = open(item);
			// A RoboMenu is not filled by the framework, so onCreateOptionsMenu is called to
			// inflate the sub menu before mnu_back is looked up.
			Menu menu = new RoboMenu(screen);
			screen.onCreateOptionsMenu(menu);
			screen.onOptionsItemSelected(menu.findItem(R.id.mnu_back));
			assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
		}
		// The technique dialog opens from a list entry, not the home menu, so it is checked
		// separately after the loop.
		pxx_common list = open(R.id.item_kick);
		tap(list, R.id.p07_ap_chagi);
		Activity dialog = follow(list);
		Menu menu = new RoboMenu(dialog);
		dialog.onCreateOptionsMenu(menu);
		dialog.onOptionsItemSelected(menu.findItem(R.id.mnu_back));
		assertTrue(dialog.isFinishing());
	}
}
