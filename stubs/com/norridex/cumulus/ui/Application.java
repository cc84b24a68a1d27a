// Stand-in for the host application itself: the one instance with its menu bar, the catalogs it
// opens and closes and the categories the user selects. Only what the plug-in calls, and the
// host's own part that a start or a test drives.
package com.norridex.cumulus.ui;

import com.norridex.cumulus.Category;
import com.norridex.cumulus.ui.event.CatalogEvent;
import com.norridex.cumulus.ui.event.CatalogListener;
import com.norridex.cumulus.ui.event.SelectionEvent;
import com.norridex.cumulus.ui.event.SelectionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Application {
	private static Application instance;

	private final Menu menuBar;

	private final List<CatalogListener> catalogListeners = new ArrayList<>();

	private final List<SelectionListener> categorySelectionListeners = new ArrayList<>();

	private RecordCollection currentRecordCollection;

	private Application(Menu menuBar) {
		this.menuBar = menuBar;
	}

	/** The host starting with its menu bar, before it loads any plug-in. */
	public static Application start(Menu menuBar) {
		instance = new Application(menuBar);
		return instance;
	}

	public static Application getInstance() {
		return instance;
	}

	public void addCatalogListener(CatalogListener listener) {
		catalogListeners.add(listener);
	}

	public void addCategorySelectionListener(SelectionListener listener) {
		categorySelectionListeners.add(listener);
	}

	public Menu getMenuBar() {
		return menuBar;
	}

	public RecordCollection getCurrentRecordCollection() {
		return currentRecordCollection;
	}

	/** Opens one more catalog into the record collection, which becomes the current one. */
	public void openCatalog(RecordCollection collection) {
		collection.catalogs++;
		currentRecordCollection = collection;
		for (CatalogListener listener : catalogListeners) {
			listener.catalogOpened(new CatalogEvent(collection));
		}
	}

	public void closeCatalog(RecordCollection collection) {
		collection.catalogs--;
		for (CatalogListener listener : catalogListeners) {
			listener.catalogClosed(new CatalogEvent(collection));
		}
	}

	/** The user selecting categories in a category collection of the current record collection. */
	public void select(CategoryCollection collection, Category... categories) {
		currentRecordCollection.currentCategoryCollection = collection;
		collection.selected = Arrays.asList(categories);
		SelectionEvent event = new SelectionEvent(collection);
		List<SelectionListener> listeners = new ArrayList<>(collection.selectionListeners);
		listeners.addAll(categorySelectionListeners);
		for (SelectionListener listener : listeners) {
			listener.selectionChanged(event);
		}
	}
}
