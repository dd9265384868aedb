package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zalnetec.skype.secret.emojis.R;

@RunWith(RobolectricTestRunner.class)
public class ExpListAdapterTest {

	@Test
	public void addItemFillsAGroupAndAppendsANewOneFirst() {
		ExpandableListView list = (ExpandableListView) Screens.start().getCurrentActivity().findViewById(R.id.explist);
		ExpListAdapter adapter = (ExpListAdapter) list.getExpandableListAdapter();
		ExpListGroup smileys = (ExpListGroup) adapter.getGroup(0);
		int before = adapter.getChildrenCount(0);
		ExpListChild added = new ExpListChild();

		adapter.addItem(added, smileys);
		assertEquals(8, adapter.getGroupCount());
		assertSame(added, adapter.getChild(0, before));

		ExpListGroup fresh = new ExpListGroup();
		adapter.addItem(added, fresh);
		adapter.addItem(new ExpListChild(), fresh);
		assertEquals(9, adapter.getGroupCount());
		assertSame(fresh, adapter.getGroup(8));
		assertEquals(2, adapter.getChildrenCount(8));
	}
}
