/*
 * Feeds an expandable list from a list of ExpListGroup objects, each holding its ExpListChild
 * rows, and draws each child with an image, a secret marker, joined shortcut text and a favorite
 * toggle. Groups and children are addressed purely by list position, and those positions also
 * serve as their IDs. Favorite state is not kept in the adapter: each row reads and writes a
 * boolean keyed "fav" plus the child's id in the default shared preferences, so it persists across
 * launches. Group icons are looked up by resource name built from the group's position.
 */
package com;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import zalnetec.skype.secret.emojis.R;

public class ExpListAdapter extends BaseExpandableListAdapter
{
	/**
	 * The reference passed to the constructor is kept as is, so groups appended by addItem land in
	 * the caller's list too.
	 */
	private ArrayList<ExpListGroup> groups;
	private Context context;
	
	public ExpListAdapter(Context context, ArrayList<ExpListGroup> groups)
	{
		this.context = context;
		this.groups = groups;
	}
	
	/**
	 * Groups are matched with contains and indexOf, which use ExpListGroup.equals, so an equal
	 * group already present receives the item and no duplicate is added; a new group is appended
	 * at the end.
	 */
	public void addItem(ExpListChild item, ExpListGroup group)
	{
		if (!groups.contains(group))
		{
			groups.add(group);
		}
		int index = groups.indexOf(group);
		ArrayList<ExpListChild> ch = groups.get(index).getItems();
		ch.add(item);
		groups.get(index).setItems(ch);
	}

	@Override public Object getChild(int groupPosition, int childPosition)
	{
		ArrayList<ExpListChild> chList = groups.get(groupPosition).getItems();
		return chList.get(childPosition);
	}

	/**
	 * IDs equal positions: child 3 of any group has ID 3, and group 2 has ID 2.
	 */
	@Override public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		
		final ExpListChild child = (ExpListChild) getChild(groupPosition,
				childPosition);
		// A recycled view keeps whatever the last row set, so every widget below is reset on each
		// call, including the secret marker and favorite icon.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.expandlist_child, null);
		}

		
		ImageView ive = (ImageView) view.findViewById(R.id.ivEmo);
		// The drawable is found by name: an img of "x" resolves to the drawable named "x_80" in
		// this package.
		int drawableid = context.getResources().getIdentifier(child.img + "_80",
				"drawable", context.getPackageName());
		ive.setBackgroundResource(drawableid);

		ImageView ivSecret = (ImageView) view.findViewById(R.id.ivSecret);
		// A hid of 1 shows the marker; any other value hides it, and INVISIBLE still keeps its
		// layout space so rows stay aligned.
		if (child.hid == 1)
			ivSecret.setVisibility(View.VISIBLE);
		else
			ivSecret.setVisibility(View.INVISIBLE);

		TextView tvs = (TextView) view.findViewById(R.id.tvShortcuts);
		String descs = child.desc1;
		// Descriptions are joined with three spaces and stop at the first empty one, e.g. desc1
		// "a", desc2 "b", desc3 "", desc4 "d" gives "a   b" and desc4 is dropped; desc2 to desc4
		// must be non-null for equals to be called.
		if (!child.desc2.equals("")) {
			descs = descs + "   " + child.desc2;
			if (!child.desc3.equals("")) {
				descs = descs + "   " + child.desc3;
				if (!child.desc4.equals(""))
					descs = descs + "   " + child.desc4;
			}
		}
		tvs.setText(descs);
		Typeface myFont2 = Typeface.createFromAsset(context.getAssets(),
				"fonts/BreeSerif-Regular.ttf");
		tvs.setTypeface(myFont2);

		ImageView favo = (ImageView) view.findViewById(R.id.ivFav);
		SharedPreferences sPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		// The flag defaults to false when no key exists, so a child never marked shows the "no"
		// icon.
		if (!sPrefs.getBoolean("fav" + child.id, false))
			favo.setBackgroundResource(R.drawable.icon_favoriteno);
		if (sPrefs.getBoolean("fav" + child.id, false))
			favo.setBackgroundResource(R.drawable.icon_favoriteyes);

		final ImageView fav = (ImageView) view.findViewById(R.id.ivFav);
		// The click reads the preference at click time rather than reusing the value from binding,
		// and commit writes synchronously before the toast and icon state can diverge from
		// storage.
		fav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sPrefs = PreferenceManager
						.getDefaultSharedPreferences(context);
				// A false or missing flag becomes true with the "yes" icon and the added toast; a
				// true flag becomes false with the "no" icon and the removed toast.
				if (!sPrefs.getBoolean("fav" + child.id, false)) {
					Toast.makeText(context, R.string.addedToFavorite,
							Toast.LENGTH_SHORT).show();
					fav.setBackgroundResource(R.drawable.icon_favoriteyes);
					SharedPreferences.Editor editor = sPrefs.edit();
					editor.putBoolean("fav" + child.id, true);
					editor.commit();
				} else if (sPrefs.getBoolean("fav" + child.id, false)) {
					Toast.makeText(context, R.string.removedFromFavorite,
							Toast.LENGTH_SHORT).show();
					fav.setBackgroundResource(R.drawable.icon_favoriteno);
					SharedPreferences.Editor editor = sPrefs.edit();
					editor.putBoolean("fav" + child.id, false);
					editor.commit();
				}

			}

		});
		return view;
	}

	@Override public int getChildrenCount(int groupPosition)
	{
		ArrayList<ExpListChild> chList = groups.get(groupPosition).getItems();
		return chList.size();
	}

	@Override public Object getGroup(int groupPosition)
	{
		return groups.get(groupPosition);
	}

	@Override public int getGroupCount()
	{
		return groups.size();
	}

	@Override public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view,
			ViewGroup parent) {
		ExpListGroup group = (ExpListGroup) getGroup(groupPosition);
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.expandlist_group, null);
		}
		TextView tv = (TextView) view.findViewById(R.id.tvGroup);
		Typeface myFont = Typeface.createFromAsset(context.getAssets(),
				"fonts/ArialRoundedMTBold.ttf");
		tv.setTypeface(myFont);
		tv.setText(group.Name);

		ImageView iv = (ImageView) view.findViewById(R.id.ivEmoParent);

		// Positions are zero-based but the drawable names are one-based: group 0 uses skype_cat1
		// and group 2 uses skype_cat3.
		int pos = groupPosition + 1;
		int emo_ress_id = context.getResources().getIdentifier(
				"skype_cat" + pos, "drawable", context.getPackageName());
		iv.setBackgroundResource(emo_ress_id);

		return view;
	}

	@Override public boolean hasStableIds()
	{
		return true;
	}

	/**
	 * Every child row can be selected; the favorite icon inside it handles its own click
	 * separately.
	 */
	@Override public boolean isChildSelectable(int arg0, int arg1)
	{
		return true;
	}

}
