// Stand-in for the maker's shared library AbstractDialog: a dialog whose Enter action saves
// through processOk() and whose Escape action closes without saving.
package com.norridex.common.utils.ui.swing.dialogs;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public abstract class AbstractDialog extends JDialog {
	/** Runs processOk() and closes the dialog when it returns true. */
	protected final Action EXECUTE_ENTER_ACTION = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			if (processOk()) {
				dispose();
			}
		}
	};

	/** Closes the dialog without processOk(). */
	protected final Action EXECUTE_ESCAPE_ACTION = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			dispose();
		}
	};

	public AbstractDialog(Frame parent, boolean modal) {
		super(parent, modal);
	}

	/** Escape and the window's close box take the escape action. */
	protected void installDefaultClosingActions() {
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				EXECUTE_ESCAPE_ACTION.actionPerformed(null);
			}
		});
		getRootPane().registerKeyboardAction(EXECUTE_ESCAPE_ACTION, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/** Packs, keeps the packed size as the minimum and shows; blocks while modal. */
	public void showDialogAndKeepMinimumSize() {
		pack();
		setMinimumSize(getSize());
		setVisible(true);
	}

	protected abstract boolean processOk();
}
