/*
 * Tests the first tab's expandable list and the features around it. These cover grouping of the
 * emoticons parsed from the asset with Gson, row views, the favourite star, and the details
 * dialog's copy, send and close actions. Other tests cover the launch notification, the
 * back-button flow and the interstitial counter. Each test starts TabWidget afresh through Screens
 * and reads results from the default preferences, clipboard, toasts and shadowed system services.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zalnetec.skype.secret.emojis.R;

@RunWith(RobolectricTestRunner.class)
public class FullListTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void everyEmoticonStandsUnderItsCategoryInFileOrder() {
		// The asset is parsed here with Gson on its own, so the expected ids for each category
		// come from the data rather than from fixed numbers.
		List<ExpListChild> data = new Gson().fromJson(Act1_ListAll.fromJsonFileToString("mssg_source1.txt", app),
				new TypeToken<ArrayList<ExpListChild>>(){}.getType());
		ExpandableListAdapter adapter = Screens.fullList(Screens.start()).getExpandableListAdapter();
		for (int g = 0; g < 8; g++) {
			// Group g must carry the string resource named "cat" plus g + 1, so group 0 shows cat1
			// and holds the children whose cat field is 1.
			assertEquals(app.getString(app.getResources().getIdentifier("cat" + (g + 1), "string", app.getPackageName())),
					((ExpListGroup) adapter.getGroup(g)).Name);
			List<Integer> expected = new ArrayList<Integer>();
			for (ExpListChild c : data) {
				// Expected ids keep file order filtered by cat, so any reordering within a
				// category makes the assertEquals fail.
				if (c.cat == g + 1) expected.add(c.id);
			}
			List<Integer> shown = new ArrayList<Integer>();
			for (int i = 0; i < adapter.getChildrenCount(g); i++) {
				shown.add(((ExpListChild) adapter.getChild(g, i)).id);
			}
			// Every one of the eight categories must own at least one emoticon in the file.
			assertFalse(expected.isEmpty());
			assertEquals(expected, shown);
			assertNotNull(adapter.getGroupView(g, false, null, null).findViewById(R.id.ivEmoParent).getBackground());
		}
		for (ExpListChild c : data) {
			// Each img needs a drawable named img plus "_80"; the img value is the failure
			// message, so a miss names it.
			assertTrue(c.img, app.getResources().getIdentifier(c.img + "_80", "drawable", app.getPackageName()) != 0);
		}
	}

	@Test
	public void rowShowsImageSecretMarkerAndShortcutsJoined() {
		ExpandableListView list = Screens.fullList(Screens.start());
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		View smile = adapter.getChildView(0, 0, false, null, list);
		// The expected texts put three spaces between shortcuts and none after the last, so a
		// single-shortcut row such as drunk has no separator.
		assertEquals("(smile)   :)   :-)   :=)", ((TextView) smile.findViewById(R.id.tvShortcuts)).getText().toString());
		assertNotNull(smile.findViewById(R.id.ivEmo).getBackground());
		// A row outside the secret set hides ivSecret as INVISIBLE, not GONE, while drunk (group
		// 1, child 2) shows it.
		assertEquals(View.INVISIBLE, smile.findViewById(R.id.ivSecret).getVisibility());
		View drunk = adapter.getChildView(1, 2, false, null, list);
		assertEquals("(drunk)", ((TextView) drunk.findViewById(R.id.tvShortcuts)).getText().toString());
		assertEquals(View.VISIBLE, drunk.findViewById(R.id.ivSecret).getVisibility());
		View wink = adapter.getChildView(0, 2, false, null, list);
		assertEquals("(wink)   ;)", ((TextView) wink.findViewById(R.id.tvShortcuts)).getText().toString());
	}

	@Test
	public void starFlipsTheFavouriteAndItsIcon() {
		ExpandableListView list = Screens.fullList(Screens.start());
		ImageView star = (ImageView) list.getExpandableListAdapter().getChildView(0, 1, false, null, list).findViewById(R.id.ivFav);
		assertSameDrawable(R.drawable.icon_favoriteno, star);

		star.performClick();
		// The key is "fav" plus the emoticon id, here 2 for the second row of the first group.
		assertTrue(Screens.prefs().getBoolean("fav2", false));
		assertSameDrawable(R.drawable.icon_favoriteyes, star);
		assertEquals(app.getString(R.string.addedToFavorite), ShadowToast.getTextOfLatestToast());

		// The default of true proves a second click stores false rather than removing the key.
		star.performClick();
		assertFalse(Screens.prefs().getBoolean("fav2", true));
		assertSameDrawable(R.drawable.icon_favoriteno, star);
		assertEquals(app.getString(R.string.removedFromFavorite), ShadowToast.getTextOfLatestToast());
	}

	private static void assertSameDrawable(int id, View view) {
		// Constant states are compared because getDrawable returns a new Drawable object on each
		// call, while drawables from the same resource share one constant state.
		assertEquals(view.getResources().getDrawable(id, null).getConstantState(), view.getBackground().getConstantState());
	}

	/** Opens the details dialog of the first emoticon of the first category. */
	private Dialog openDetails(ExpandableListView list) {
		list.expandGroup(0);
		// Once group 0 is expanded, the first position after the headers is the group row itself,
		// so adding 1 lands on its first child.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void detailsDialogCopiesSendsAndCloses() {
		TabWidget tabs = Screens.start();
		ExpandableListView list = Screens.fullList(tabs);
		Dialog dialog = openDetails(list);
		assertEquals("Smile", ((TextView) dialog.findViewById(R.id.tvTitleEmo)).getText().toString());
		assertNotNull(dialog.findViewById(R.id.ivBigEmo).getBackground());

		dialog.findViewById(R.id.tvCopyEmo).performClick();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("(smile)", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(app.getString(R.string.DialogConfirmCopy), ShadowToast.getTextOfLatestToast());
		// Copying puts only the first shortcut, not the joined line, on the clipboard, then closes
		// the dialog.
		assertFalse(dialog.isShowing());

		dialog = openDetails(list);
		dialog.findViewById(R.id.ivSkypeEmo).performClick();
		assertEquals(app.getString(R.string.errorSkypeAppMissing), ShadowToast.getTextOfLatestToast());
		// With no app for the target launcher component installed, the send action only shows a
		// toast and starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());

		ComponentName skype = new ComponentName("com.skype.raider", "com.skype.raider.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// Adding this launcher activity with a MAIN and LAUNCHER filter makes the target look
		// installed, so the next click starts an ACTION_SEND aimed at that component.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(skype);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(skype, launcher);
		dialog.findViewById(R.id.tvSkypeEmo).performClick();
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(skype, sent.getComponent());
		assertEquals("(smile)", sent.getStringExtra(Intent.EXTRA_TEXT));

		dialog.findViewById(R.id.bDialogDetailsClose).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void launchNotificationOpensTabWidgetOnlyWhileTurnedOn() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Screens.start();
		// The launch notification is posted under id 123 and its content intent opens TabWidget.
		Notification posted = shadowOf(manager).getNotification(123);
		assertEquals(app.getString(R.string.NotificationLaunchMssg), posted.tickerText.toString());
		assertEquals(R.drawable.icon_notif, posted.icon);
		assertEquals(app.getString(R.string.NotificationTitle), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(app.getString(R.string.NotificationBody), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(TabWidget.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

		manager.cancelAll();
		// cancelAll clears the earlier post, so a size of 0 shows that a start with "notification"
		// set to false posts nothing.
		Screens.prefs().edit().putBoolean("notification", false).commit();
		Screens.start();
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void firstBackOnlyClearsTheFlagThenTryOthersOpens() {
		TabWidget tabs = Screens.start();
		Act1_ListAll all = (Act1_ListAll) tabs.getCurrentActivity();
		// The first back press on the full list only sets "firstscreen" to false and opens no
		// dialog.
		all.onBackPressed();
		assertFalse(Screens.prefs().getBoolean("firstscreen", true));
		assertNull(ShadowDialog.getLatestDialog());

		all.onBackPressed();
		Dialog tryOthers = ShadowDialog.getLatestDialog();
		Uri market = Uri.parse(app.getString(R.string.MarketUrlKM));
		// Both the row and the button of the try-others dialog open the same market URL.
		for (int id : new int[] {R.id.lltry, R.id.btryjapemo}) {
			tryOthers.findViewById(id).performClick();
			Intent view = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(market, view.getData());
		}
		tryOthers.findViewById(R.id.bdialog_close).performClick();
		assertFalse(tryOthers.isShowing());
		// Close hides the dialog but leaves the activity running; only the exit button of a later
		// dialog finishes it.
		assertFalse(all.isFinishing());

		all.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.bdialog_exit).performClick();
		assertTrue(all.isFinishing());
	}

	@Test
	public void creatingTheFullListResetsTheInterstitialCounter() {
		Screens.prefs().edit().putInt("intershown", 3).commit();
		Screens.start();
		// Reset to 0 on create, then counted once by the first resume.
		assertEquals(1, Screens.prefs().getInt("intershown", -1));
	}
}
