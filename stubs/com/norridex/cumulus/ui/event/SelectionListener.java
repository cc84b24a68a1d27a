// Stand-in for the host application's SelectionListener: told when a category selection changes.
package com.norridex.cumulus.ui.event;

public interface SelectionListener {
	void selectionChanged(SelectionEvent event);
}
