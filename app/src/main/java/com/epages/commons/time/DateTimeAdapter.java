/*
 * JAXB adapter mapping ISO text to a Joda DateTime and back, with an empty string read as null.
 */
package com.epages.commons.time;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public final class DateTimeAdapter extends XmlAdapter<String,DateTime> {
	@Override
	public DateTime unmarshal(String v) {
		return "".equals(v) ? null : new DateTime(v, DateTimeZone.UTC);
	}

	@Override
	public String marshal(DateTime v) {
		// The instant is kept but the zone is set to UTC, so 12:00 at +02:00 is written as 10:00
		// UTC.
		return v.withZone(DateTimeZone.UTC).toString();
	}
}
