// Stand-in for the host application's CatalogListener: told when a catalog opens or closes.
package com.norridex.cumulus.ui.event;

public interface CatalogListener {
	void catalogOpened(CatalogEvent event);

	void catalogClosed(CatalogEvent event);
}
