/*
 * Tests drive the plug-in through the stub host: each test loads it, opens a catalog, selects
 * categories and picks entry 2009, or builds the settings dialog directly and works its Swing
 * components. open() must run before select() or pick(), since application, collection and
 * categories come from the host that load() starts. Components are found by type and index in
 * depth-first order, so the checks depend on the dialog's layout order. pick() relies on a Swing
 * timer to close every window the action opens, because otherwise a modal dialog would block the
 * event thread.
 */
package com.norridex.cumulus.ejp.autocataloging;

import static com.norridex.cumulus.ejp.autocataloging.HostExample.AUTO_SYNC_FIELDS;
import static com.norridex.cumulus.ejp.autocataloging.HostExample.category;
import static com.norridex.cumulus.ejp.autocataloging.HostExample.load;
import static com.norridex.cumulus.ejp.autocataloging.HostExample.recordCollection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norridex.cumulus.Category;
import com.norridex.cumulus.CumulusSession;
import com.norridex.cumulus.GUID;
import com.norridex.cumulus.UserContext;
import com.norridex.cumulus.prefs.Preferences;
import com.norridex.cumulus.ui.Application;
import com.norridex.cumulus.ui.CategoryCollection;
import com.norridex.cumulus.ui.MenuItem;
import com.norridex.cumulus.ui.RecordCollection;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

/** Drives the plug-in as the host does (under a display: the README's test command uses Xvfb). */
public class AutoCatalogingTest {
	/**
	 * The session offers the sets "Images" and "Documents"; "alice" is the user the dialog is
	 * expected to show when a category stores none.
	 */
	private static final CumulusSession SESSION = new CumulusSession(new Preferences(Arrays.asList("Images", "Documents")), new UserContext("alice"));

	/**
	 * The time is built in the local zone, so the test formats it with the same DateFormat instead
	 * of comparing against fixed text.
	 */
	private static final Date DATE = new GregorianCalendar(2027, 0, 15, 9, 30).getTime();

	/**
	 * Values follow AUTO_SYNC_FIELDS order: enabled, set, next start, period and user; 3600000 ms
	 * is one hour.
	 */
	private final Category valid = category(SESSION, 8, "Photos", Boolean.TRUE, "Images", DATE, Integer.valueOf(3600000), "bob");

	/**
	 * Type 40 with all five fields present but empty; the action is expected to show a message for
	 * it.
	 */
	private final Category wrongType = category(SESSION, 40, "Web", null, null, null, null, null);

	/**
	 * Only four values, so the user field is never added and getFieldByID for it throws
	 * CumulusException.
	 */
	private final Category lacking = category(SESSION, 8, "Broken", null, null, null, null);

	private Application application;

	private RecordCollection collection;

	private CategoryCollection categories;

	/** Loads the plug-in as the host does and opens a catalog; collection 0 becomes categories. */
	private void open(boolean menuEntry, boolean sources) {
		// load() starts a new Application, which replaces the static instance, so each call to
		// open() begins with a fresh host and plug-in.
		load(menuEntry);
		application = Application.getInstance();
		// The catalogOpened event is where the tests expect the plug-in to attach its action to
		// the context entries.
		application.openCatalog(collection = recordCollection(sources));
		// Index 0 is "$Categories", which recordCollection() always adds first.
		categories = collection.getCategoryCollection(0);
	}

	private static MenuItem contextEntry(CategoryCollection collection) {
		// Gives null when the menu has no entry 2009.
		return collection.getSelectionContextMenu().findMenuItem(2009);
	}

	/** Picks the entry on the event thread, as the host does, while a timer closes each window it
	 * opens; gives their titles or messages. */
	private static List<String> pick(MenuItem item) throws Exception {
		List<String> seen = new ArrayList<>();
		// The timer fires on the event thread. While invokeAndWait holds that thread, ticks only
		// run inside a modal dialog's or option pane's own event loop. A window without a
		// JOptionPane is taken to be a JDialog, and its title is recorded.
		Timer timer = new Timer(100, e -> {
			for (Window window : Window.getWindows()) {
				// Window.getWindows() also returns windows that were disposed earlier, so only
				// showing ones are counted.
				if (window.isShowing()) {
					List<JOptionPane> panes = find(window, JOptionPane.class);
					seen.add(panes.isEmpty() ? ((JDialog) window).getTitle() : (String) panes.get(0).getMessage());
					window.dispose();
				}
			}
		});
		timer.start();
		// Blocks until pick returns, which is after every modal window has been closed; the
		// 30-second test timeouts catch a window that never closes.
		SwingUtilities.invokeAndWait(item::pick);
		// The timer must be stopped so it does not close windows from a later test.
		timer.stop();
		return seen;
	}

	/**
	 * Pre-order, depth-first in component order, starting from the root pane for a JDialog; index
	 * lookups such as get(2) rely on this order.
	 */
	private static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find((Container) child, type));
			}
		}
		return found;
	}

	/** The dialog's three text fields (next start, period, user), then its folder label. */
	private static List<String> texts(AutoCatalogingDialog dialog) {
		List<String> texts = new ArrayList<>();
		for (JTextField field : find(dialog, JTextField.class)) {
			texts.add(field.getText());
		}
		List<JLabel> labels = find(dialog, JLabel.class);
		// The folder label is taken to be the last JLabel in the dialog.
		texts.add(labels.get(labels.size() - 1).getText());
		return texts;
	}

	private static List<Object> values(Category category) throws Exception {
		List<Object> values = new ArrayList<>();
		for (GUID id : AUTO_SYNC_FIELDS) {
			// Throws CumulusException when a field is missing, so this only suits categories that
			// hold all five fields.
			values.add(category.getFields().getFieldByID(id).getValue());
		}
		return values;
	}

	private static String message(String name) {
		return "The category \"" + name + "\" has no auto-sync settings.";
	}

	@Test(timeout = 30000)
	public void initializeAttachesTheActionToMenuBarEntry2009() throws Exception {
		assertEquals(AutoCatalogingEJP.class.getName(), load(true).getName());
		open(true, true);
		application.select(categories, lacking);
		// lacking is type 8, so the entry is enabled; picking it yields the message because its
		// fields are incomplete.
		assertEquals(Arrays.asList(message("Broken")), pick(application.getMenuBar().findMenuItem(2009)));

		// Without entry 2009 in the menu bar, the context menus still get the action.
		open(false, true);
		application.select(categories, lacking);
		assertEquals(Arrays.asList(message("Broken")), pick(contextEntry(categories)));
	}

	@Test(timeout = 30000)
	public void openingACatalogAttachesTheContextEntriesOncePerRecordCollection() throws Exception {
		open(true, true);
		// Throws CumulusException unless the record collection was built with sources set to true.
		CategoryCollection sources = collection.getCategoryCollection("$Sources");
		application.select(sources, lacking);
		assertEquals(Arrays.asList(message("Broken")), pick(contextEntry(sources)));
		MenuItem item = contextEntry(categories);
		assertEquals(Arrays.asList(message("Broken")), pick(item));

		// A second catalog in the same record collection attaches nothing; once the last one
		// closes, the next open attaches the action again.
		item.setActionHandler(null);
		// The catalog count goes from 1 to 2 and back to 1, so the action is expected to stay
		// unattached and pick shows nothing.
		application.openCatalog(collection);
		application.closeCatalog(collection);
		assertEquals(Arrays.asList(), pick(item));
		// The count falls to 0 and the reopen brings it to 1, which is expected to attach the
		// action again.
		application.closeCatalog(collection);
		application.openCatalog(collection);
		assertEquals(Arrays.asList(message("Broken")), pick(item));

		// Without "$Sources", collection 0 still gets the action.
		open(true, false);
		application.select(categories, lacking);
		assertEquals(Arrays.asList(message("Broken")), pick(contextEntry(categories)));
	}

	@Test
	public void entry2009IsEnabledOnlyWhenTheFirstSelectedCategoryIsOfType8Or24() {
		open(true, true);
		MenuItem menuBar = application.getMenuBar().findMenuItem(2009);
		MenuItem context = contextEntry(categories);
		// Only the first selected category decides: valid (type 8) first enables the entry, while
		// wrongType (type 40) first disables it.
		application.select(categories, valid, wrongType);
		assertTrue(menuBar.isEnabled() && context.isEnabled());
		application.select(categories, wrongType, valid);
		assertFalse(menuBar.isEnabled() || context.isEnabled());
		// This category has no fields at all, which shows that only the type matters for enabling.
		application.select(categories, category(SESSION, 24, "Folder"));
		assertTrue(menuBar.isEnabled() && context.isEnabled());
		application.select(categories);
		assertFalse(menuBar.isEnabled() || context.isEnabled());
	}

	@Test(timeout = 30000)
	public void theActionOpensADialogForEachValidCategoryAndAMessageForEachOther() throws Exception {
		open(true, true);
		application.select(categories, valid, wrongType, lacking);
		// Results follow the selection order; the dialog for valid is closed before the messages
		// for the other two appear.
		assertEquals(Arrays.asList("Auto-Sync Settings", message("Web"), message("Broken")), pick(application.getMenuBar().findMenuItem(2009)));
	}

	@Test
	public void theDialogShowsTheStoredSettings() {
		// 7500000 ms is 2 h 5 min, which the dialog is expected to show as "02:05".
		Category incoming = category(SESSION, 24, "Incoming", Boolean.TRUE, "Documents", DATE, Integer.valueOf(7500000), "bob");
		incoming.getFields().addField(GUID.UID_CAT_WIN_FOLDER_PATH).setValue("C:\\Incoming");
		// The dialog is built but never shown, so reading its components does not block.
		AutoCatalogingDialog dialog = new AutoCatalogingDialog(null, true, incoming);
		String date = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(DATE);
		assertEquals(Arrays.asList(date, "02:05", "bob", "C:\\Incoming"), texts(dialog));
		assertTrue(find(dialog, JCheckBox.class).get(0).isSelected());
		assertEquals("Documents", find(dialog, JComboBox.class).get(0).getSelectedItem());

		// Nothing stored: the session's login name and the category's name for type 8.
		dialog = new AutoCatalogingDialog(null, true, category(SESSION, 8, "Archive", null, null, null, null, null));
		// subList(1, 4) skips the next-start text. The period defaults to one hour, and the folder
		// label for type 8 is the category name.
		assertEquals(Arrays.asList("01:00", "alice", "Archive"), texts(dialog).subList(1, 4));
		assertFalse(find(dialog, JCheckBox.class).get(0).isSelected());

		// A stored set that is no longer offered leaves the combo empty; type 40 shows the URL path.
		Category web = category(SESSION, 40, "Web", null, "Retired", null, null, null);
		web.getFields().addField(GUID.UID_CAT_URL_FOLDER_PATH).setValue("http://localhost/web");
		dialog = new AutoCatalogingDialog(null, true, web);
		assertEquals(-1, find(dialog, JComboBox.class).get(0).getSelectedIndex());
		assertEquals("http://localhost/web", texts(dialog).get(3));
	}

	@Test
	public void okWritesTheFiveFields() throws Exception {
		// One day after DATE.
		Date next = new Date(DATE.getTime() + 24 * 3600000);
		AutoCatalogingDialog dialog = new AutoCatalogingDialog(null, true, valid);
		find(dialog, JCheckBox.class).get(0).setSelected(false);
		find(dialog, JComboBox.class).get(0).setSelectedItem("Documents");
		List<JTextField> fields = find(dialog, JTextField.class);
		fields.get(0).setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(next));
		// "2:05" is 2 × 3600000 + 5 × 60000 = 7500000 ms, the expected stored period.
		fields.get(1).setText("2:05");
		fields.get(2).setText("carol");
		// The default button is what Enter presses, while a text field may still have focus.
		dialog.getRootPane().getDefaultButton().doClick();
		assertEquals(Arrays.asList(Boolean.FALSE, "Documents", next, Integer.valueOf(7500000), "carol"), values(valid));

		// No set picked and an empty user clear their fields; text that does not parse keeps the
		// last date and period.
		dialog = new AutoCatalogingDialog(null, true, valid);
		// Index -1 means no set is picked, so the set field is expected to be cleared to null.
		find(dialog, JComboBox.class).get(0).setSelectedIndex(-1);
		fields = find(dialog, JTextField.class);
		fields.get(0).setText("soon");
		fields.get(1).setText("later");
		fields.get(2).setText("");
		dialog.getRootPane().getDefaultButton().doClick();
		// The date and period keep the values from the first OK, which were the next date and
		// 7500000.
		assertEquals(Arrays.asList(Boolean.FALSE, null, next, Integer.valueOf(7500000), null), values(valid));

		// Hours run from 0 to 575 and minutes from 0 to 59.
		dialog = new AutoCatalogingDialog(null, true, valid);
		JTextField period = find(dialog, JTextField.class).get(1);
		// (575 × 60 + 59) × 60000 = 2073540000 ms, still below Integer.MAX_VALUE.
		int longest = (575 * 60 + 59) * 60 * 1000;
		// Each pass expects processOk() to succeed, the stored period to stay at the longest and
		// the text to be rewritten as "575:59". Because the first pass already stores the longest
		// value, the later passes start from it.
		for (String text : new String[]{"575:59", "576:00", "1:60"}) {
			period.setText(text);
			assertTrue(dialog.processOk());
			assertEquals(Integer.valueOf(longest), valid.getFields().getFieldByID(AutoCatalogingEJP.CAT_AUTO_SYNC_PERIOD).getValue());
			assertEquals("575:59", period.getText());
		}
		// 5400000 ms is 1 h 30 min; hours are padded to two digits.
		assertEquals("01:30", dialog.format(5400000));
	}

	@Test
	public void cancelEscapeAndTheCloseBoxLeaveTheFields() throws Exception {
		// A snapshot taken before any dialog edits, to compare against after each close.
		List<Object> stored = values(valid);
		// The three closes are the third button in component order, the root pane's Escape binding
		// and a WINDOW_CLOSING event for the close box.
		List<Consumer<AutoCatalogingDialog>> closes = Arrays.asList(
				dialog -> find(dialog, JButton.class).get(2).doClick(),
				dialog -> dialog.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)).actionPerformed(null),
				dialog -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		for (Consumer<AutoCatalogingDialog> close : closes) {
			// A fresh dialog each pass starts from the stored fields, which every earlier pass is
			// expected to leave unchanged.
			AutoCatalogingDialog dialog = new AutoCatalogingDialog(null, true, valid);
			find(dialog, JCheckBox.class).get(0).setSelected(false);
			find(dialog, JComboBox.class).get(0).setSelectedIndex(-1);
			find(dialog, JTextField.class).get(2).setText("");
			close.accept(dialog);
			assertEquals(stored, values(valid));
		}
	}
}
