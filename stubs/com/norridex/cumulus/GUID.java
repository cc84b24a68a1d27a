// Stand-in for the host application's GUID: a field id; two GUIDs of the same text are equal.
package com.norridex.cumulus;

public class GUID {
	public static final GUID UID_CAT_URL_FOLDER_PATH = new GUID("{5A1F0040-0D3B-4C11-9E01-7A1000000040}");

	public static final GUID UID_CAT_WIN_FOLDER_PATH = new GUID("{5A1F0024-0D3B-4C11-9E01-7A1000000024}");

	private final String id;

	public GUID(String id) {
		this.id = id;
	}

	public boolean equals(Object o) {
		return o instanceof GUID && ((GUID) o).id.equals(id);
	}

	public int hashCode() {
		return id.hashCode();
	}

	public String toString() {
		return id;
	}
}
