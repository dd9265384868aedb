/*
 * Test helper that starts TabWidget through create, start and resume and then runs queued
 * main-looper work. tab switches the host and casts the current child activity to the requested
 * type. prefs returns the default shared preferences that the tests read and write.
 */
package com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import zalnetec.skype.secret.emojis.R;

/** Starts the app from TabWidget and hands out the screen of a tab. */
final class Screens {

	static TabWidget start() {
		TabWidget tabs = Robolectric.buildActivity(TabWidget.class).setup().get();
		idle();
		return tabs;
	}

	static <T extends Activity> T tab(TabWidget tabs, int tab, Class<T> type) {
		tabs.getTabHost().setCurrentTab(tab);
		idle();
		// The cast throws ClassCastException if the tab holds another screen type, so passing
		// Activity.class accepts any screen.
		return type.cast(tabs.getCurrentActivity());
	}

	/** The full list of the first tab. */
	static ExpandableListView fullList(TabWidget tabs) {
		return (ExpandableListView) tabs.getCurrentActivity().findViewById(R.id.explist);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}
}
