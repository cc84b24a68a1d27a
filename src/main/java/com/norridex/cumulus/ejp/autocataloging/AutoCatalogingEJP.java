/*
 * Adds the auto-cataloging settings command to the application. initialize hooks the main menu
 * item with id 2009 and listens for opened catalogs, and the category collections of each opened
 * catalog get the same command in their selection context menus. A registry makes sure this
 * context-menu setup happens once per record collection, and an entry is dropped when its last
 * catalog closes. Both action handlers open an AutoCatalogingDialog for each selected category
 * that passes checkCategory and show a message for the rest.
 */
package com.norridex.cumulus.ejp.autocataloging;

import com.norridex.common.utils.log.Logging;
import com.norridex.common.utils.ui.swing.helper.BundleHelper;
import com.norridex.cumulus.Category;
import com.norridex.cumulus.CumulusException;
import com.norridex.cumulus.Fields;
import com.norridex.cumulus.GUID;
import com.norridex.cumulus.ejp.AbstractEJP;
import com.norridex.cumulus.ejp.EJPContext;
import com.norridex.cumulus.ui.Application;
import com.norridex.cumulus.ui.CategoryCollection;
import com.norridex.cumulus.ui.MenuItem;
import com.norridex.cumulus.ui.RecordCollection;
import com.norridex.cumulus.ui.event.ActionHandler;
import com.norridex.cumulus.ui.event.CatalogEvent;
import com.norridex.cumulus.ui.event.CatalogListener;
import com.norridex.cumulus.ui.event.SelectionEvent;
import com.norridex.cumulus.ui.event.SelectionListener;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class AutoCatalogingEJP extends AbstractEJP  {
	/**
	 * GUIDs of the five category fields that hold the auto-cataloging settings. The dialog reads
	 * and writes them, and checkCategory requires all five.
	 */
	protected static final GUID CAT_AUTO_SYNC_ENABLED = new GUID("{F744337D-60FC-453d-BC9A-56617E9303BD}");
	protected static final GUID CAT_AUTO_SYNC_USER = new GUID("{1641ED5B-E0A4-4d8d-BF9B-2FA89206C543}");
	protected static final GUID CAT_AUTO_SYNC_NEXT_START = new GUID("{1BBC0812-6127-468c-AB56-F788F861A721}");
	protected static final GUID CAT_AUTO_SYNC_PERIOD = new GUID("{AF1F07B5-40FA-404f-9BB8-3118B14FCA00}");
	protected static final GUID CAT_AUTO_SYNC_AHS = new GUID("{7B955746-2795-455b-B48F-2FBB53B42BD4}");

	private static final Logger log = Logging.getLogger(AutoCatalogingEJP.class);

	/**
	 * Used as a set of record collections whose context menus are already set up; key and value
	 * are the same collection.
	 */
	Map recordCollectionRegistry = new HashMap();

	private BundleHelper bundleHelper = BundleHelper.getInstance(getClass().getClassLoader());

	public void initialize(EJPContext context) {
		super.initialize(context);
		Application application = Application.getInstance();

		application.addCatalogListener(new CatalogListener() {
			public void catalogOpened(CatalogEvent event) {
				RecordCollection collection = event.getRecordCollection();
				installMenuItem(collection);
			}

			public void catalogClosed(CatalogEvent event) {
				RecordCollection collection = event.getRecordCollection();

				// The collection is forgotten only when no catalog is left in it, so a catalog
				// opened into it later installs the handlers again.
				if (collection != null && collection.countCatalogs() == 0) {
					recordCollectionRegistry.remove(collection);
				}
			}
		});

		// If the menu bar has no item with this id, the command is offered only through the
		// context menus.
		MenuItem menuItem = application.getMenuBar().findMenuItem(2009);
		if (menuItem != null) {
			menuItem.setActionHandler(new MyActionHandler(application));
			application.addCategorySelectionListener(new CategoryCollectionSelectionListener(menuItem));
		}
	}

	/**
	 * True only for a non-null category of type 8 or 24 whose fields resolve all five settings
	 * GUIDs; any lookup that throws CumulusException makes the result false. Because of this, the
	 * dialog's own lookups of those fields are expected to succeed.
	 */
	private boolean checkCategory(final Category cat) {
		if (cat != null) {
			int cattype = cat.getType();

			if (cattype == 8 || cattype == 24) {
				Fields fields = cat.getFields();
				try {
					fields.getFieldByID(AutoCatalogingEJP.CAT_AUTO_SYNC_AHS);
					fields.getFieldByID(AutoCatalogingEJP.CAT_AUTO_SYNC_ENABLED);
					fields.getFieldByID(AutoCatalogingEJP.CAT_AUTO_SYNC_NEXT_START);
					fields.getFieldByID(AutoCatalogingEJP.CAT_AUTO_SYNC_PERIOD);
					fields.getFieldByID(AutoCatalogingEJP.CAT_AUTO_SYNC_USER);
					return true;
				} catch (CumulusException e) {
				}
			}
		}
		return false;
	}

	private void installMenuItem(final RecordCollection collection) {
		// A collection already in the registry is skipped, so repeated open events do not add more
		// handlers.
		if (recordCollectionRegistry.get(collection) == null) {
			recordCollectionRegistry.put(collection, collection);
			CategoryCollection categoryCollection = null;

			try {
				// A missing "$Sources" collection is only logged; the collection at index 0 below
				// is set up in any case.
				categoryCollection = collection.getCategoryCollection("$Sources");
				if (categoryCollection != null) {
					installMenuHandler(categoryCollection);
				}
			} catch (Exception e) {
				log.info("$Sources category not found", e);
			}

			categoryCollection = collection.getCategoryCollection(0);
			installMenuHandler(categoryCollection);
		}
	}

	private void installMenuHandler(final CategoryCollection categoryCollection) {
		// Each selected category in the current collection gets its own modal dialog, one after
		// another. A category that fails checkCategory gets a message naming it instead.
		MenuItem menuItem = categoryCollection.getSelectionContextMenu().findMenuItem(2009);
		if (menuItem != null) {
			menuItem.setActionHandler(new ActionHandler() {
				public void handleAction(final ActionEvent event) {
					RecordCollection rcoll = Application.getInstance().getCurrentRecordCollection();
					CategoryCollection categoryCollection = rcoll.getCurrentCategoryCollection();
					int counter = categoryCollection.countSelectedCategories();
					for (int i = 0; i < counter; i++) {
						Category cat = categoryCollection.getSelectedCategory(i);
						if (checkCategory(cat)) {
							AutoCatalogingDialog autoCatalogingDialog = new AutoCatalogingDialog(null, true, cat);
							autoCatalogingDialog.showDialogAndKeepMinimumSize();
						} else {
							JOptionPane.showMessageDialog(null, bundleHelper.getStringFromBundle(
							    "autocataloging.wrongcategory.dialog.label", false,
							    new Object[]{cat.getName()}));
						}
					}
				}
			});
			// Keeps this context-menu item's enabled state in step with the collection's
			// selection.
			categoryCollection.addSelectionListener(new CategoryCollectionSelectionListener(menuItem));
		}
	}

	public String getName() {
		return AutoCatalogingEJP.class.getName();
	}

	private static class CategoryCollectionSelectionListener implements SelectionListener {
		private final MenuItem menuItem;

		public CategoryCollectionSelectionListener(final MenuItem menuItem) {
			this.menuItem = menuItem;
		}

		/**
		 * Only the type of the first selected category is checked, so the item can be enabled
		 * while later selections have other types. The action handlers therefore check each
		 * category again with checkCategory.
		 */
		public void selectionChanged(final SelectionEvent event) {
			CategoryCollection collection = event.getCategoryCollection();
			int selectedCategories = collection != null ? collection.countSelectedCategories() : 0;
			boolean valid = selectedCategories > 0;

			if (valid) {
				Category selectedCategory = collection.getSelectedCategory(0);
				switch (selectedCategory.getType()) {
					case 8:
					case 24:
						break;
					default:
						valid = false;
				}
			}
			menuItem.setEnabled(valid);
		}
	}

	private class MyActionHandler implements ActionHandler {
		private final Application application;

		public MyActionHandler(final Application application) {
			this.application = application;
		}

		public void handleAction(final ActionEvent event) {
			RecordCollection rselection = application.getCurrentRecordCollection();
			// When there is no current record collection or category collection, the handler does
			// nothing.
			if (rselection != null) {
				CategoryCollection categoryCollection = rselection.getCurrentCategoryCollection();
				if (categoryCollection == null)
					return;
				int selectionCounter = categoryCollection.countSelectedCategories();
				for (int i = 0; i < selectionCounter; i++) {
					Category cat = categoryCollection.getSelectedCategory(i);
					if (checkCategory(cat)) {
						AutoCatalogingDialog autoCatalogingDialog = new AutoCatalogingDialog(null, true, cat);
						autoCatalogingDialog.showDialogAndKeepMinimumSize();
					} else {
						JOptionPane.showMessageDialog(null, bundleHelper.getStringFromBundle(
						    "autocataloging.wrongcategory.dialog.label", false,
						    new Object[]{cat.getName()}));
					}
				}
			}
		}
	}

}
