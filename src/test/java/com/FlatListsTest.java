/*
 * Drives the secret and favourites tabs through TabWidget. It reads each ListView's adapter
 * between header and footer rows to get emoticon ids and shortcut text, and clicks rows to read
 * the details dialog title. Favourites come from boolean "fav" plus id preferences written before
 * the tab resumes, and the back button is tried on tabs 1 to 3.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import zalnetec.skype.secret.emojis.R;

@RunWith(RobolectricTestRunner.class)
public class FlatListsTest {

	private static List<Integer> ids(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<Integer> ids = new ArrayList<Integer>();
		// Headers come first in the adapter and footers last, so only the positions in between
		// hold ExpListChild items: one header, a count of 5 and no footer give positions 1 to 4.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			ids.add(((ExpListChild) adapter.getItem(i)).id);
		}
		return ids;
	}

	private static String shortcuts(ListView list, int row) {
		TextView tv = (TextView) list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(R.id.tvShortcuts);
		return tv.getText().toString();
	}

	/** Clicks a row and returns the title of the details dialog it opens. */
	private static String clickTitle(ListView list, int row) {
		// The position is shifted by the header count so that row 0 is the first emoticon, and the
		// row itself is passed as the id.
		list.performItemClick(null, list.getHeaderViewsCount() + row, row);
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(R.id.tvTitleEmo)).getText().toString();
	}

	@Test
	public void secretListHoldsOnlyHiddenEmoticonsAndOpensTheirDetails() {
		Act2_ListSecret secret = Screens.tab(Screens.start(), 1, Act2_ListSecret.class);
		ListView list = (ListView) secret.findViewById(R.id.listView);
		assertEquals(Arrays.asList(6, 8, 11, 12), ids(list));
		assertEquals("(drunk)", shortcuts(list, 0));
		assertEquals("(headbang)   (banghead)", shortcuts(list, 1));
		assertEquals("Headbang", clickTitle(list, 1));
	}

	@Test
	public void favouritesAreRebuiltOnEachResume() {
		// Written before start, so the first build already sees ids 3 and 13, listed as 3 then 13
		// although 13 was written first.
		Screens.prefs().edit().putBoolean("fav13", true).putBoolean("fav3", true).commit();
		TabWidget tabs = Screens.start();
		Act3_ListFavs favs = Screens.tab(tabs, 2, Act3_ListFavs.class);
		ListView list = (ListView) favs.findViewById(R.id.listView);
		assertEquals(Arrays.asList(3, 13), ids(list));
		assertEquals("Cat", clickTitle(list, 1));

		Screens.prefs().edit().putBoolean("fav3", false).putBoolean("fav16", true).commit();
		// Switching away and back pauses and resumes the favourites screen, which rebuilds from
		// the changed preferences: 3 drops out and 16 joins.
		Screens.tab(tabs, 0, Act1_ListAll.class);
		Screens.tab(tabs, 2, Act3_ListFavs.class);
		assertEquals(Arrays.asList(13, 16), ids(list));
		// The header count stays at one after the rebuild, so resuming does not add the header
		// again.
		assertEquals(1, list.getHeaderViewsCount());
	}

	@Test
	public void noFavouritesOpensTheDialogWithCloseOnly() {
		Screens.tab(Screens.start(), 2, Act3_ListFavs.class);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.NoFavTitle),
				((TextView) dialog.findViewById(R.id.tvtitle)).getText().toString());
		assertNull(dialog.findViewById(R.id.bdialog_ok));
		dialog.findViewById(R.id.bDialogClose).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void everyBackOnTheOtherScreensOpensTryOthers() {
		TabWidget tabs = Screens.start();
		for (int tab = 1; tab < 4; tab++) {
			// Each tab starts with a cleared dialog record, so getLatestDialog cannot return the
			// previous tab's dialog.
			ShadowDialog.reset();
			Screens.tab(tabs, tab, Activity.class).onBackPressed();
			assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.lltry));
		}
	}
}
