// Stand-in for the host application's CatalogEvent: the record collection a catalog opened in or
// closed from.
package com.norridex.cumulus.ui.event;

import com.norridex.cumulus.ui.RecordCollection;

public class CatalogEvent {
	private final RecordCollection recordCollection;

	public CatalogEvent(RecordCollection recordCollection) {
		this.recordCollection = recordCollection;
	}

	public RecordCollection getRecordCollection() {
		return recordCollection;
	}
}
