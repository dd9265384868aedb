package com;

import java.util.ArrayList;

/**
 * A category of the full list: its label and its emoticons. A new group holds an empty list.
 */
public class ExpListGroup {
	public String Name;
	private ArrayList<ExpListChild> Items = new ArrayList<ExpListChild>();

	public ArrayList<ExpListChild> getItems() {
		return Items;
	}

	public void setItems(ArrayList<ExpListChild> Items) {
		this.Items = Items;
	}
}
