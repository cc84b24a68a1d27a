// Stand-in for a menu entry of the host application: its handler, and whether it can be picked.
package com.norridex.cumulus.ui;

import com.norridex.cumulus.ui.event.ActionHandler;

import java.awt.event.ActionEvent;

public class MenuItem {
	private ActionHandler actionHandler;

	private boolean enabled = true;

	public void setActionHandler(ActionHandler actionHandler) {
		this.actionHandler = actionHandler;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** The user picking the entry: calls its handler only while it is enabled. */
	public void pick() {
		if (enabled && actionHandler != null) {
			actionHandler.handleAction(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "pick"));
		}
	}
}
