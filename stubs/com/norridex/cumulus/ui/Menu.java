// Stand-in for a menu of the host application: the menu bar or a context menu, entries by id.
package com.norridex.cumulus.ui;

import java.util.HashMap;
import java.util.Map;

public class Menu {
	private final Map<Integer, MenuItem> items = new HashMap<>();

	/** The host's part: adds the entry with this id. */
	public MenuItem addMenuItem(int id) {
		MenuItem item = new MenuItem();
		items.put(id, item);
		return item;
	}

	public MenuItem findMenuItem(int id) {
		return items.get(id);
	}
}
