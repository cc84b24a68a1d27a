// Stand-in for the host application's CategoryCollection: a named category tree with its context
// menu and its selected categories.
package com.norridex.cumulus.ui;

import com.norridex.cumulus.Category;
import com.norridex.cumulus.ui.event.SelectionListener;

import java.util.ArrayList;
import java.util.List;

public class CategoryCollection {
	final String name;

	private final Menu selectionContextMenu;

	List<Category> selected = new ArrayList<>();

	final List<SelectionListener> selectionListeners = new ArrayList<>();

	public CategoryCollection(String name, Menu selectionContextMenu) {
		this.name = name;
		this.selectionContextMenu = selectionContextMenu;
	}

	public Menu getSelectionContextMenu() {
		return selectionContextMenu;
	}

	public int countSelectedCategories() {
		return selected.size();
	}

	public Category getSelectedCategory(int index) {
		return selected.get(index);
	}

	public void addSelectionListener(SelectionListener listener) {
		selectionListeners.add(listener);
	}
}
