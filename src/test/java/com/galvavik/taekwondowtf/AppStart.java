package com.galvavik.taekwondowtf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: runs the app from its launcher activity, IntroActivity, lets the intro's timers run
 * out, follows it into the screen it opens and prints each screen reached with its texts. Only the
 * README's start command runs it.
 */
public class AppStart extends Host {

	@Test
	public void start() throws Exception {
		Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		print(intro);
		idle(IntroActivity.TIME_MAX + 2000);
		print(follow(intro));
	}

	static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
		System.out.print(texts(activity));
	}
}
