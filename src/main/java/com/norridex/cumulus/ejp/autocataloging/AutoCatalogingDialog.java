/*
 * Shows a settings dialog for one category's automatic cataloging. initComponents reads five
 * category fields (enabled flag, asset handling set, next start, period, user) into Swing
 * controls, and keeps a default when a field has no value or its lookup throws. The next-start and
 * period text fields are checked when they lose focus, so nextStart and period always hold the
 * last valid input. processOk runs the same checks once more and then writes each control's value
 * back into the fields that initComponents looked up, so initComponents must run first.
 */
package com.norridex.cumulus.ejp.autocataloging;

import com.norridex.common.utils.obj.Str;
import com.norridex.common.utils.ui.swing.dialogs.AbstractDialog;
import com.norridex.common.utils.ui.swing.helper.BundleHelper;
import com.norridex.common.utils.ui.swing.helper.ComponentHelper;
import com.norridex.common.utils.ui.swing.helper.LayoutHelper;
import com.norridex.cumulus.Category;
import com.norridex.cumulus.CumulusException;
import com.norridex.cumulus.Field;
import com.norridex.cumulus.Fields;
import com.norridex.cumulus.GUID;
import com.norridex.cumulus.prefs.Preferences;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AutoCatalogingDialog extends AbstractDialog {
	/**
	 * Upper bound on the hours part of a period: 24 * 24 = 576, so accepted hours run from 0 to
	 * 575. The largest accepted period, 575:59, is 2,073,540,000 ms, which still fits in an int.
	 */
	private static final int TWENTYFOUR_DAYS_IN_HOURS = 24 * 24;

	/**
	 * Short date-and-time format of the default locale, used both to show nextStart and to parse
	 * edits back, so display and parsing share one layout.
	 */
	private DateFormat sdfStart;

	private Category category;

	private BundleHelper bundleHelper;

	/**
	 * Stays at the moment the dialog was built when the category holds no start date.
	 */
	private Date nextStart = new Date();

	/**
	 * Interval in milliseconds. It starts at one hour (3,600,000) and is replaced by the stored
	 * period or by valid input in the period field.
	 */
	int period = 1 * 60 * 60 * 1000;

	private String user = "";

	private JButton okButton;

	private JButton cancelButton;

	private Field fAssetHandlingSet;

	private Field fNextStart;

	private Field fPeriod;

	private Field fUser;

	private JTextField userField;

	private JCheckBox enabledCheck;

	private JComboBox ahsCombo;

	private Field fAutoSyncEnabled;

	private JTextField nextStartField;

	private FocusAdapter periodCheck;

	/**
	 * The format, bundle helper and category are set before initComponents runs, because it reads
	 * all three.
	 */
	public AutoCatalogingDialog(Frame parent, boolean modal, Category category) {
		super(parent, modal);

		sdfStart = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

		bundleHelper = BundleHelper.getInstance(getClass().getClassLoader());

		setTitle(bundleHelper.getStringFromBundle("autocataloging.dialog.title.label", false));

		this.category = category;

		initComponents();
		installDefaultClosingActions();
	}

	/**
	 * Builds the settings grid row by row. Labels go in column 0 and controls in column 1, and row
	 * is advanced after each control so every pair gets its own row. Each field lookup has its own
	 * try block, so a missing or failing field leaves only that control at its default.
	 */
	protected void initComponents() {
		JPanel content = new JPanel();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		content.setLayout(gbl);

		boolean enabled = false;
		Fields fields = category.getFields();

		try {
			fAutoSyncEnabled = fields.getFieldByID(AutoCatalogingEJP.CAT_AUTO_SYNC_ENABLED);
			if (fAutoSyncEnabled.getHasValue()) {
				enabled = ((Boolean) fAutoSyncEnabled.getValue()).booleanValue();
			}
		} catch (CumulusException e) {

		}
		JPanel settingsPanel = new JPanel();
		GridBagLayout gblSettings = new GridBagLayout();
		GridBagConstraints gbcSettings = new GridBagConstraints();
		settingsPanel.setLayout(gblSettings);

		int row = 0;
		enabledCheck = new JCheckBox(bundleHelper.getStringFromBundle("autocataloging.dialog.settings.enableautosync.label", false), enabled);
		LayoutHelper.setGridBagConstraintsAndAdd(settingsPanel, enabledCheck, gblSettings, gbcSettings, new Insets(0, 0, 0, 0), 0, row++, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.0, 0.0);

		Preferences prefs = category.getCumulusSession().getPreferences();
		Collection ahsCollection = prefs.getAssetHandlingSetNames();
		String ahs = "";
		try {
			fAssetHandlingSet = fields.getFieldByID(AutoCatalogingEJP.CAT_AUTO_SYNC_AHS);
			if (fAssetHandlingSet.getHasValue()) {
				ahs = (String) fAssetHandlingSet.getValue();
			}
		} catch (CumulusException e) {

		}
		LayoutHelper.setGridBagConstraintsAndAdd(settingsPanel, new JLabel(bundleHelper.getStringFromBundle("autocataloging.dialog.settings.ahs.label", false)), gblSettings, gbcSettings, new Insets(5, 5, 0, 0), 0, row, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.0, 0.0);
		ahsCombo = new JComboBox(ahsCollection.toArray());
		LayoutHelper.setGridBagConstraintsAndAdd(settingsPanel, ahsCombo, gblSettings, gbcSettings, new Insets(5, 5, 0, 5), 1, row++, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0);

		// If the stored name is not one of the known sets (this includes the empty default),
		// nothing is selected, and processOk then clears the field unless a set is picked.
		if (ahsCollection.contains(ahs)) {
			ahsCombo.setSelectedItem(ahs);
		} else {
			ahsCombo.setSelectedIndex(-1);
		}

		LayoutHelper.setGridBagConstraintsAndAdd(settingsPanel, new JLabel(bundleHelper.getStringFromBundle("autocataloging.dialog.settings.nextstart.label", false)), gblSettings, gbcSettings, new Insets(5, 5, 0, 0), 0, row, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.0, 0.0);

		try {
			fNextStart = fields.getFieldByID(AutoCatalogingEJP.CAT_AUTO_SYNC_NEXT_START);
			if (fNextStart.getHasValue()) {
				nextStart = (Date) fNextStart.getValue();
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTime(nextStart);
				gc.setTimeZone(TimeZone.getDefault());
				nextStart = gc.getTime();
			}
		} catch (CumulusException e) {

		}
		nextStartField = new JTextField(sdfStart.format(nextStart));
		// Parsing when focus leaves the field keeps nextStart in step with the typed text.
		nextStartField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				validateNextStartFieldValue();
			}
		});
		LayoutHelper.setGridBagConstraintsAndAdd(settingsPanel, nextStartField, gblSettings, gbcSettings, new Insets(5, 5, 0, 5), 1, row++, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0);

		LayoutHelper.setGridBagConstraintsAndAdd(settingsPanel, new JLabel(bundleHelper.getStringFromBundle("autocataloging.dialog.settings.period.label", false)), gblSettings, gbcSettings, new Insets(5, 5, 0, 0), 0, row, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.0, 0.0);

		try {
			fPeriod = fields.getFieldByID(AutoCatalogingEJP.CAT_AUTO_SYNC_PERIOD);
			if (fPeriod.getHasValue()) {
				period = ((Integer) fPeriod.getValue()).intValue();
			}
		} catch (CumulusException e) {
		}
		final JTextField periodField = new JTextField(format(period));
		// Accepts only "hours:minutes" text. "2:15" gives (2 * 60 + 15) * 60 * 1000 = 8,100,000
		// ms. Text without a colon, with non-numeric parts, with hours of 576 or more or with
		// minutes of 60 or more is replaced by the last valid period, and period stays unchanged.
		// The listener is kept in periodCheck so processOk can run the same check.
		periodField.addFocusListener(periodCheck = new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String value = periodField.getText();
				int idx = value.indexOf(':');
				if (idx > -1) {
					try {
						String hoursStr = value.substring(0, idx);
						String minsStr = value.substring(idx + 1);
						int hours = Integer.parseInt(hoursStr);
						int mins = Integer.parseInt(minsStr);
						if (hours >= 0 && hours < TWENTYFOUR_DAYS_IN_HOURS && mins >= 0 && mins < 60) {
							period = ((hours * 60) + mins) * 60 * 1000;
						} else {
							periodField.setText(format(period));
						}
					} catch (NumberFormatException ex) {
						periodField.setText(format(period));
					}
				} else {
					periodField.setText(format(period));
				}

			}
		});
		LayoutHelper.setGridBagConstraintsAndAdd(settingsPanel, periodField, gblSettings, gbcSettings, new Insets(5, 5, 0, 5), 1, row++, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0);

		LayoutHelper.setGridBagConstraintsAndAdd(settingsPanel, new JLabel(bundleHelper.getStringFromBundle("autocataloging.dialog.settings.user.label", false)), gblSettings, gbcSettings, new Insets(5, 5, 0, 0), 0, row, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.0, 0.0);

		try {
			fUser = fields.getFieldByID(AutoCatalogingEJP.CAT_AUTO_SYNC_USER);
			if (fUser.getHasValue()) {
				user = (String) fUser.getValue();
			} else {
				// With no stored user, the session's login name is offered as the default.
				user = fields.getCumulusSession().getUserContext().getLoginName();
			}
		} catch (CumulusException e) {

		}
		userField = new JTextField(user);
		LayoutHelper.setGridBagConstraintsAndAdd(settingsPanel, userField, gblSettings, gbcSettings, new Insets(5, 5, 0, 5), 1, row++, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0);

		LayoutHelper.setGridBagConstraintsAndAdd(settingsPanel, new JLabel(bundleHelper.getStringFromBundle("autocataloging.dialog.settings.folder.label", false)), gblSettings, gbcSettings, new Insets(5, 5, 5, 0), 0, row, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.0, 0.0);
		// The folder text depends on the category type
		int cattype = category.getType();
		// Only category types 8, 40 and 24 fill the folder label; any other type shows an empty
		// label.
		String path = "";
		switch (cattype) {
			case 8:
				path = category.getName();
				break;
			case 40:
				try {
					path = (String) fields.getFieldByID(GUID.UID_CAT_URL_FOLDER_PATH).getValue();
				} catch (CumulusException e) {
				}
				break;
			case 24:
				try {
					path = (String) fields.getFieldByID(GUID.UID_CAT_WIN_FOLDER_PATH).getValue();
				} catch (CumulusException e) {
				}
				break;
		}
		LayoutHelper.setGridBagConstraintsAndAdd(settingsPanel, new JLabel(path), gblSettings, gbcSettings, new Insets(5, 5, 5, 5), 1, row++, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0);

		settingsPanel.setBorder(BorderFactory.createTitledBorder(bundleHelper.getStringFromBundle("autocataloging.dialog.settings.border.label", false)));

		createOkButton();
		createCancelButton();

		LayoutHelper.setGridBagConstraintsAndAdd(content, settingsPanel, gbl, gbc, new Insets(0, 0, 0, 0), 0, 0, 1, 1, 1, GridBagConstraints.CENTER, 1, 0);
		LayoutHelper.setGridBagConstraintsAndAdd(content, ComponentHelper.createButtonGroup(new JButton[]{okButton, cancelButton}), gbl, gbc, new Insets(5, 5, 5, 5), 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 0, 0);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(content, BorderLayout.NORTH);
	}

	/**
	 * Parses the text with sdfStart. If parsing fails, nextStart keeps its previous value. In both
	 * cases the field is rewritten from nextStart, so bad input reverts to the last valid date and
	 * accepted input is shown again in the format's own layout.
	 */
	final void validateNextStartFieldValue() {
		String value = nextStartField.getText();
		try {
			nextStart = sdfStart.parse(value);
		} catch (ParseException e) {
		}
		nextStartField.setText(sdfStart.format(nextStart));
	}

	/**
	 * Turns milliseconds into "HH:MM". It divides down to whole minutes, keeps the minutes modulo
	 * 60 and the rest as hours, and pads each value below 10 with a zero; seconds are dropped. For
	 * example, 5,400,000 ms is 90 min, which gives "01:30". Hours are not capped, so 100 hours
	 * gives "100:00".
	 */
	final String format(final long period) {
		long p = period;
		p = p / 1000;
		p = p / 60;
		final long minutes = p % 60;
		p = p / 60;
		final long hours = p;
		return new StringBuffer().append(hours < 10 ? "0" + hours : hours + "").append(":").append(minutes < 10 ? "0" + minutes : minutes + "").toString();
	}

	/**
	 * Built from the dialog's enter action and set as the root pane's default button, so Enter
	 * presses it from anywhere in the dialog.
	 */
	protected void createOkButton() {
		okButton = new JButton(super.EXECUTE_ENTER_ACTION);
		okButton.setText(bundleHelper.getStringFromBundle("autocataloging.dialog.button.ok.label", false));
		getRootPane().setDefaultButton(okButton);
	}

	protected void createCancelButton() {
		cancelButton = new JButton(super.EXECUTE_ESCAPE_ACTION);
		cancelButton.setText(bundleHelper.getStringFromBundle("autocataloging.dialog.button.cancel.label", false));
	}

	/**
	 * Writes each control back to its category field and returns true. An empty user field or an
	 * unselected set clears the field instead of storing an empty value.
	 */
	protected boolean processOk() {
		// Enter triggers the default OK button while the date or period field may still have
		// focus, so their text is parsed here as well.
		validateNextStartFieldValue();
		// The listener never reads its event argument, so null is enough to run the period check
		// again.
		periodCheck.focusLost(null);

		fAutoSyncEnabled.setValue(new Boolean(enabledCheck.isSelected()));
		Object selectedItem = ahsCombo.getSelectedItem();
		if (selectedItem == null) {
			fAssetHandlingSet.clearValue();
		} else {
			fAssetHandlingSet.setValue(selectedItem);
		}
		fNextStart.setValue(nextStart);
		String user = userField.getText();
		if (Str.isEmpty(user)) {
			fUser.clearValue();
		} else {
			fUser.setValue(user);
		}
		fPeriod.setValue(new Integer(period));

		return true;
	}
}
