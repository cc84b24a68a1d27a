// Stand-in for the host application's ActionHandler: what a menu entry runs when picked.
package com.norridex.cumulus.ui.event;

import java.awt.event.ActionEvent;

public interface ActionHandler {
	void handleAction(ActionEvent event);
}
