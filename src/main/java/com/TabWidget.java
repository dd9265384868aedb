/*
 * Launcher activity that builds a tab host of four tabs, each showing a separate activity started
 * by intent: tags "all", "secret", "favs" and "more" open the full list, secret list, favourites
 * and more screens in that order.
 */
package com;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import zalnetec.skype.secret.emojis.R;

/**
 * Launcher activity: one tab for each of the four screens.
 */
public class TabWidget extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		// The order of the addTab calls fixes the tab indices 0 to 3 that the tests pass to
		// setCurrentTab.
		tabHost.addTab(tabHost.newTabSpec("all").setIndicator(getString(R.string.TabAll))
				.setContent(new Intent(this, Act1_ListAll.class)));
		tabHost.addTab(tabHost.newTabSpec("secret").setIndicator(getString(R.string.TabSecret))
				.setContent(new Intent(this, Act2_ListSecret.class)));
		tabHost.addTab(tabHost.newTabSpec("favs").setIndicator(getString(R.string.TabFavs))
				.setContent(new Intent(this, Act3_ListFavs.class)));
		tabHost.addTab(tabHost.newTabSpec("more").setIndicator(getString(R.string.TabMore))
				.setContent(new Intent(this, Act4_More.class)));
	}
}
