// Stand-in for the host application's Fields: a record's fields by id, in one session.
package com.norridex.cumulus;

import java.util.HashMap;
import java.util.Map;

public class Fields {
	private final Map<GUID, Field> fields = new HashMap<>();

	private final CumulusSession session;

	public Fields(CumulusSession session) {
		this.session = session;
	}

	/** The host's part: gives the record a field, empty until a value is set. */
	public Field addField(GUID id) {
		Field field = new Field();
		fields.put(id, field);
		return field;
	}

	public Field getFieldByID(GUID id) throws CumulusException {
		Field field = fields.get(id);
		if (field == null) {
			throw new CumulusException("No field " + id);
		}
		return field;
	}

	public CumulusSession getCumulusSession() {
		return session;
	}
}
