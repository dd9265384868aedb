/*
 * Checks the "intershown" counter that the secret, favourites and more screens update on resume.
 * Each resume with a network adds one, and a resume that starts from 4 resets it to 0 and shows
 * one interstitial. Interstitials are counted by log lines under the "InterstitialAd" tag.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialCounterTest {

	private static int shown() {
		return ShadowLog.getLogsForTag("InterstitialAd").size();
	}

	@Test
	public void everyFifthResumeResetsTheCounterAndShowsAnInterstitial() {
		for (Class<? extends Activity> screen : new Class[] {Act2_ListSecret.class, Act3_ListFavs.class, Act4_More.class}) {
			ShadowLog.clear();
			Screens.prefs().edit().putInt("intershown", 3).commit();
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			// Idling runs the posted onAdLoaded callback, so any show() has logged before the
			// asserts.
			Screens.idle();
			assertEquals(4, Screens.prefs().getInt("intershown", -1));
			assertEquals(0, shown());

			controller.pause().resume();
			Screens.idle();
			assertEquals(0, Screens.prefs().getInt("intershown", -1));
			assertEquals(screen.getName(), 1, shown());
		}
	}

	@Test
	public void resumeWithoutANetworkDoesNotCount() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the resume skip the count, leaving 4 and showing no
		// interstitial.
		shadowOf(cm).setActiveNetworkInfo(null);
		Screens.prefs().edit().putInt("intershown", 4).commit();
		Robolectric.buildActivity(Act4_More.class).setup();
		Screens.idle();
		assertEquals(4, Screens.prefs().getInt("intershown", -1));
		assertEquals(0, shown());
	}
}
