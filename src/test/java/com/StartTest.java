/*
 * Resolves the package's launch intent, checks that it names TabWidget, and starts TabWidget from
 * it. It expects four tabs, the full list shown on tab 0 with eight groups, and tabs 1 to 3
 * holding the secret, favourites and more screens in that order.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherStartsTabWidgetWithOneScreenATab() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(TabWidget.class.getName(), launch.getComponent().getClassName());

		TabWidget tabs = Robolectric.buildActivity(TabWidget.class, launch).setup().get();
		Screens.idle();
		assertEquals(4, tabs.getTabWidget().getTabCount());
		assertTrue(tabs.getCurrentActivity() instanceof Act1_ListAll);
		ExpandableListView list = Screens.fullList(tabs);
		assertTrue(list.isShown());
		assertEquals(8, list.getExpandableListAdapter().getGroupCount());

		Class<?>[] screens = {Act2_ListSecret.class, Act3_ListFavs.class, Act4_More.class};
		for (int tab = 1; tab < 4; tab++) {
			// The current activity is checked straight after setCurrentTab with no idle, so the
			// child activity exists without running queued work.
			tabs.getTabHost().setCurrentTab(tab);
			assertTrue(screens[tab - 1].isInstance(tabs.getCurrentActivity()));
		}
	}
}
