// Stand-in for the host application's RecordCollection: the catalogs open in one window and its
// category collections, by index in the order added and by name.
package com.norridex.cumulus.ui;

import com.norridex.cumulus.CumulusException;

import java.util.ArrayList;
import java.util.List;

public class RecordCollection {
	int catalogs;

	CategoryCollection currentCategoryCollection;

	private final List<CategoryCollection> categoryCollections = new ArrayList<>();

	/** The host's part: adds a category collection. */
	public void addCategoryCollection(CategoryCollection collection) {
		categoryCollections.add(collection);
	}

	public int countCatalogs() {
		return catalogs;
	}

	public CategoryCollection getCategoryCollection(String name) throws CumulusException {
		for (CategoryCollection collection : categoryCollections) {
			if (collection.name.equals(name)) {
				return collection;
			}
		}
		throw new CumulusException("No category collection " + name);
	}

	public CategoryCollection getCategoryCollection(int index) {
		return categoryCollections.get(index);
	}

	public CategoryCollection getCurrentCategoryCollection() {
		return currentCategoryCollection;
	}
}
