/*
 * Exercises the fourth tab. Each link, as image and as button, must start an ACTION_VIEW for its
 * market URL string, and both share views must start a chooser around a send intent. The
 * notification setting dialog must post or cancel notification 123. The choose helper checks that
 * the preselected item matches the stored "notification" preference, which defaults to true,
 * before clicking an item.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import zalnetec.skype.secret.emojis.R;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void linksOpenTheirMarketUrlsAndShareOpensAChooser() {
		Act4_More more = Screens.tab(Screens.start(), 3, Act4_More.class);
		// Each pair holds a view id and the string resource its click must open; a row's image and
		// button lead to the same URL.
		int[][] links = {
				{R.id.ivMoreUpgrade, R.string.MarketUrlPro}, {R.id.bMoreUpgrade, R.string.MarketUrlPro},
				{R.id.ivMoreRating, R.string.MarketUrlLite}, {R.id.bMoreRating, R.string.MarketUrlLite},
				{R.id.tvJapemo, R.string.MarketUrlJapemoFree}, {R.id.bJapemo, R.string.MarketUrlJapemoFree}};
		for (int[] link : links) {
			more.findViewById(link[0]).performClick();
			Intent view = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(Uri.parse(app.getString(link[1])), view.getData());
		}
		for (int share : new int[] {R.id.ivMoreShare, R.id.bMoreShare}) {
			more.findViewById(share).performClick();
			Intent chooser = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals(app.getString(R.string.sharewindowtitle), chooser.getStringExtra(Intent.EXTRA_TITLE));
			// The send intent travels inside the chooser as EXTRA_INTENT, with its subject and
			// body taken from string resources.
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(app.getString(R.string.SubjectShareViaEmail), send.getStringExtra(Intent.EXTRA_SUBJECT));
			assertEquals(app.getString(R.string.BodyShareViaEmail), send.getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	/** Opens the notification setting from a view and picks an item. */
	private static void choose(Act4_More more, int view, int item) {
		more.findViewById(view).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 means on and item 1 off, so a stored true must show position 0 checked.
		assertEquals(Screens.prefs().getBoolean("notification", true) ? 0 : 1, dialog.getListView().getCheckedItemPosition());
		dialog.getListView().performItemClick(null, item, item);
	}

	@Test
	public void notificationSettingPostsOrCancelsOnlyOnAChange() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Act4_More more = Screens.tab(Screens.start(), 3, Act4_More.class);
		// Starting with the default preference has already posted notification 123.
		assertNotNull(shadowOf(manager).getNotification(123));

		// Picking item 1 cancels 123, stores false and shows the off toast.
		choose(more, R.id.bMoreNotification, 1);
		assertNull(shadowOf(manager).getNotification(123));
		assertFalse(Screens.prefs().getBoolean("notification", true));
		assertEquals(app.getString(R.string.NotifDialogRadioToast1), ShadowToast.getTextOfLatestToast());

		choose(more, R.id.ivMoreNotification, 0);
		assertNotNull(shadowOf(manager).getNotification(123));
		assertTrue(Screens.prefs().getBoolean("notification", false));
		assertEquals(app.getString(R.string.NotifDialogRadioToast0), ShadowToast.getTextOfLatestToast());

		manager.cancelAll();
		// After cancelAll, picking 0 while already on posts nothing, so a post happens only when
		// the value changes.
		choose(more, R.id.bMoreNotification, 0);
		assertNull(shadowOf(manager).getNotification(123));
	}
}
