/*
 * Checks how the full list's adapter takes new children for existing and new groups.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpListAdapterTest {

	@Test
	public void addItemFillsAGroupAndAppendsANewOneFirst() {
		ExpListAdapter adapter = (ExpListAdapter) Screens.fullList(Screens.start()).getExpandableListAdapter();
		ExpListGroup smileys = (ExpListGroup) adapter.getGroup(0);
		int before = adapter.getChildrenCount(0);
		ExpListChild added = new ExpListChild();

		// A child added to a group the adapter already holds keeps the group count at eight and
		// lands at index before, after that group's existing children.
		adapter.addItem(added, smileys);
		assertEquals(8, adapter.getGroupCount());
		assertSame(added, adapter.getChild(0, before));

		ExpListGroup fresh = new ExpListGroup();
		// The second add to the same new group must not add it again, so there are nine groups and
		// the new one, last at index 8, has two children.
		adapter.addItem(added, fresh);
		adapter.addItem(new ExpListChild(), fresh);
		assertEquals(9, adapter.getGroupCount());
		assertSame(fresh, adapter.getGroup(8));
		assertEquals(2, adapter.getChildrenCount(8));
	}
}
