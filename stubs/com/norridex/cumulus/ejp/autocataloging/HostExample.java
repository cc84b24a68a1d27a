// Does the host application's part, with the stand-ins in stubs/: starts the host, loads the
// plug-in, opens one catalog, selects categories and picks entry 2009, then prints the fields.
// It sits in the plug-in's package to reach the five field ids.
// Run: mvn -q compile exec:java -Dexec.args="[--context] [category names]"
package com.norridex.cumulus.ejp.autocataloging;

import com.norridex.cumulus.Category;
import com.norridex.cumulus.CumulusException;
import com.norridex.cumulus.CumulusSession;
import com.norridex.cumulus.Fields;
import com.norridex.cumulus.GUID;
import com.norridex.cumulus.UserContext;
import com.norridex.cumulus.ejp.EJPContext;
import com.norridex.cumulus.prefs.Preferences;
import com.norridex.cumulus.ui.Application;
import com.norridex.cumulus.ui.CategoryCollection;
import com.norridex.cumulus.ui.Menu;
import com.norridex.cumulus.ui.MenuItem;
import com.norridex.cumulus.ui.RecordCollection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.log4j.BasicConfigurator;

public class HostExample {
	/** The five auto-sync fields, in the order category() takes their values. */
	static final GUID[] AUTO_SYNC_FIELDS = {AutoCatalogingEJP.CAT_AUTO_SYNC_ENABLED, AutoCatalogingEJP.CAT_AUTO_SYNC_AHS, AutoCatalogingEJP.CAT_AUTO_SYNC_NEXT_START, AutoCatalogingEJP.CAT_AUTO_SYNC_PERIOD, AutoCatalogingEJP.CAT_AUTO_SYNC_USER};

	/** Starts the host, its menu bar holding entry 2009 when asked, and loads the plug-in as the host does. */
	static AutoCatalogingEJP load(boolean menuEntry) {
		Menu menuBar = new Menu();
		if (menuEntry) {
			menuBar.addMenuItem(2009);
		}
		Application.start(menuBar);
		AutoCatalogingEJP ejp = new AutoCatalogingEJP();
		ejp.initialize(new EJPContext());
		return ejp;
	}

	/** Category collection 0 and, when asked, "$Sources", each with a context menu holding entry 2009. */
	static RecordCollection recordCollection(boolean sources) {
		RecordCollection collection = new RecordCollection();
		for (String name : sources ? new String[]{"$Categories", "$Sources"} : new String[]{"$Categories"}) {
			Menu contextMenu = new Menu();
			contextMenu.addMenuItem(2009);
			collection.addCategoryCollection(new CategoryCollection(name, contextMenu));
		}
		return collection;
	}

	/** A category with one auto-sync field for each value given, in AUTO_SYNC_FIELDS order; null stores none. */
	static Category category(CumulusSession session, int type, String name, Object... values) {
		Fields fields = new Fields(session);
		for (int i = 0; i < values.length; i++) {
			fields.addField(AUTO_SYNC_FIELDS[i]).setValue(values[i]);
		}
		return new Category(type, name, fields);
	}

	public static void main(String[] args) throws CumulusException {
		BasicConfigurator.configure();
		System.out.println("Loaded " + load(true).getName());
		Application application = Application.getInstance();

		CumulusSession session = new CumulusSession(new Preferences(Arrays.asList("Standard", "Images", "Documents")), new UserContext("alice"));
		Category incoming = category(session, 24, "Incoming", Boolean.FALSE, "Retired", null, Integer.valueOf(30 * 60 * 1000), null);
		incoming.getFields().addField(GUID.UID_CAT_WIN_FOLDER_PATH).setValue("C:\\Incoming");
		Category[] categories = {
				category(session, 8, "Photos", Boolean.TRUE, "Images", new Date(), Integer.valueOf(2 * 60 * 60 * 1000), "bob"),
				category(session, 8, "Archive", null, null, null, null, null), incoming,
				category(session, 8, "Broken", Boolean.TRUE, "Images", new Date(), null),
				category(session, 2, "Keywords")};

		RecordCollection collection = recordCollection(true);
		application.openCatalog(collection);
		CategoryCollection categoryCollection = collection.getCategoryCollection(0);

		boolean context = args.length > 0 && args[0].equals("--context");
		List<String> names = Arrays.asList(args).subList(context ? 1 : 0, args.length);
		List<Category> selected = new ArrayList<>();
		for (Category category : categories) {
			if (names.isEmpty() || names.contains(category.getName())) {
				selected.add(category);
			}
		}
		application.select(categoryCollection, selected.toArray(new Category[0]));
		MenuItem item = (context ? categoryCollection.getSelectionContextMenu() : application.getMenuBar()).findMenuItem(2009);
		System.out.println("Entry 2009 enabled: " + item.isEnabled());
		item.pick();

		for (Category category : selected) {
			StringBuilder line = new StringBuilder(category.getName());
			for (GUID id : AUTO_SYNC_FIELDS) {
				Object value;
				try {
					value = category.getFields().getFieldByID(id).getValue();
				} catch (CumulusException e) {
					value = "(no field)";
				}
				line.append(" | ").append(value);
			}
			System.out.println(line);
		}
		application.closeCatalog(collection);
		System.exit(0);
	}
}
