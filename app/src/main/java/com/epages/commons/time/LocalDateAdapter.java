/*
 * JAXB adapter mapping ISO date text to a Joda LocalDate and back, with an empty string read as
 * null.
 */
package com.epages.commons.time;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public final class LocalDateAdapter extends XmlAdapter<String,LocalDate> {
	@Override
	public LocalDate unmarshal(String v) {
		return "".equals(v) ? null : new LocalDate(v, DateTimeZone.UTC);
	}

	@Override
	public String marshal(LocalDate v) {
		return v.toString();
	}
}
