/*
 * Tests the picture gallery, FullImageActivity, against a local picture server. Before any test
 * runs, the stub pictures are copied to a temporary folder, the server shares that folder, and
 * tkd.image_dir points at it. Each test opens a gallery from the home menu and waits for its
 * download with load, which polls keyLock. press chains a click, that wait and a read of the shown
 * number.
 */
package com.galvavik.taekwondowtf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import picserver.PictureServer;

public class GalleryTest extends Host {
	/**
	 * Shared by every test of the class; a file deleted here stays gone for the rest of the run.
	 */
	static File pictures;

	@BeforeClass
	public static void serve() throws IOException {
		// A temporary copy lets a test delete a picture without touching stubs/pictures, which is
		// read relative to the working directory.
		pictures = Files.createTempDirectory("pictures").toFile();
		for (File picture : new File("stubs/pictures").listFiles())
			Files.copy(picture.toPath(), new File(pictures, picture.getName()).toPath());
		// Port 0 has the system pick a free port, which is read back from the running server.
		int port = PictureServer.start(pictures, 0).getAddress().getPort();
		System.setProperty("tkd.image_dir", "http://127.0.0.1:" + port + "/");
	}

	/** Waits for the download that holds keyLock. */
	static void load(FullImageActivity gallery) throws InterruptedException {
		// Runs at most 1000 rounds of 10 ms, about ten seconds. idle(0) runs the main-looper tasks
		// the download posts, so keyLock can clear. On timeout it returns quietly, and the next
		// assertion fails instead.
		for (int i = 0; i < 1000 && gallery.keyLock; i++) {
			Thread.sleep(10);
			idle(0);
		}
	}

	static FullImageActivity gallery() throws Exception {
		FullImageActivity gallery = ScreensTest.open(R.id.item_picture);
		load(gallery);
		return gallery;
	}

	static String press(FullImageActivity gallery, int id) throws InterruptedException {
		gallery.findViewById(id).performClick();
		load(gallery);
		return ((TextView) gallery.findViewById(R.id.txt_number)).getText().toString();
	}

	@Test
	public void pictureShowsWithItsNumberAndCanBeSetAsWallpaperAndSaved() throws Exception {
		FullImageActivity gallery = gallery();
		assertEquals("1 of 100", ((TextView) gallery.findViewById(R.id.txt_number)).getText().toString());
		assertNotNull(((ImageView) gallery.findViewById(R.id.img_main)).getDrawable());
		assertEquals(View.INVISIBLE, gallery.waitingLayout.getVisibility());

		gallery.findViewById(R.id.img_like).performClick();
		// The wallpaper must be the very bitmap the gallery shows.
		assertSame(gallery.mainBitmap,
				shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		gallery.findViewById(R.id.img_save).performClick();
		File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Martial Arts");
		assertEquals(1, album.listFiles().length);
		assertTrue(album.listFiles()[0].length() > 0);

		// The second click comes while the first download still holds keyLock, so two clicks move
		// only one picture: 1 becomes 2.
		gallery.findViewById(R.id.img_right_arrow).performClick();
		assertEquals("2 of 100", press(gallery, R.id.img_right_arrow)); // the second waits for the download

		gallery.findViewById(R.id.img_more_app).performClick();
		assertEquals(more_app.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void saveThatCannotWriteShowsNoSuccess() throws Exception {
		FullImageActivity gallery = gallery();
		File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Martial Arts");
		album.getParentFile().mkdirs();
		// A plain file at the album's path keeps the save from making that folder.
		album.createNewFile(); // a file where the album folder would go
		gallery.findViewById(R.id.img_save).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Picture was not saved.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void stepsWrapJumpsClampAndFirstLastGoToTheEnds() throws Exception {
		FullImageActivity gallery = gallery();
		// Trace: left from 1 wraps to 100, and right from 100 wraps to 1. Back from 1 stays at 1.
		// Forward jumps ten, 1 to 11, and clamps: 99 goes to 100, and 100 stays. Back from 10
		// clamps to 1.
		assertEquals("100 of 100", press(gallery, R.id.img_left_arrow));
		assertEquals("1 of 100", press(gallery, R.id.img_right_arrow));
		assertEquals("1 of 100", press(gallery, R.id.img_back));
		assertEquals("11 of 100", press(gallery, R.id.img_forward));
		assertEquals("100 of 100", press(gallery, R.id.img_last));
		assertEquals("100 of 100", press(gallery, R.id.img_forward));
		assertEquals("99 of 100", press(gallery, R.id.img_left_arrow));
		assertEquals("100 of 100", press(gallery, R.id.img_forward));
		assertEquals("1 of 100", press(gallery, R.id.img_first));
		assertEquals("11 of 100", press(gallery, R.id.img_forward));
		assertEquals("10 of 100", press(gallery, R.id.img_left_arrow));
		assertEquals("1 of 100", press(gallery, R.id.img_back));
	}

	@Test
	public void ninthCountedPictureShowsAnAdWhoseLoadingScreenGoesAway() throws Exception {
		FullImageActivity gallery = gallery();
		// Steps until the count passes MAX_ADS_COUNT. The ad screen stays hidden until the next
		// step, then hides again after ADS_WAITING_TIME with the count reset.
		while (MyConfig.adCount <= MyConfig.MAX_ADS_COUNT)
			press(gallery, R.id.img_right_arrow);
		assertEquals(View.INVISIBLE, gallery.loadAdScreen.getVisibility());
		press(gallery, R.id.img_right_arrow);
		assertEquals(View.VISIBLE, gallery.loadAdScreen.getVisibility());
		idle(MyConfig.ADS_WAITING_TIME);
		assertEquals(View.INVISIBLE, gallery.loadAdScreen.getVisibility());
		assertEquals(0, MyConfig.adCount);
	}

	@Test
	public void missingPictureShowsTheConnectionErrorWhoseBackClosesTheGallery() throws Exception {
		FullImageActivity gallery = gallery();
		assertEquals("11 of 100", press(gallery, R.id.img_forward));
		// The server answers 404 for the deleted file, which the gallery meets as a connection
		// error.
		new File(pictures, "tkd_012.jpg").delete(); // no other test reaches picture 12
		press(gallery, R.id.img_right_arrow);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// idle(0) runs the work posted by the button's click before the check that the gallery
		// finishes.
		idle(0);
		assertTrue(gallery.isFinishing());
	}
}
