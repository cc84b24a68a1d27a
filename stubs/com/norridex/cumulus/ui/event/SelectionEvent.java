// Stand-in for the host application's SelectionEvent: the category collection whose selection
// changed.
package com.norridex.cumulus.ui.event;

import com.norridex.cumulus.ui.CategoryCollection;

public class SelectionEvent {
	private final CategoryCollection categoryCollection;

	public SelectionEvent(CategoryCollection categoryCollection) {
		this.categoryCollection = categoryCollection;
	}

	public CategoryCollection getCategoryCollection() {
		return categoryCollection;
	}
}
