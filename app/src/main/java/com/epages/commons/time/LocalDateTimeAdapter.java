package com.epages.commons.time;

import java.time.LocalDateTime;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public final class LocalDateTimeAdapter extends XmlAdapter<String, LocalDateTime> {
	@Override
	public LocalDateTime unmarshal(String v) {
		// An empty string becomes null. Other text is parsed as an ISO date-time.
		return "".equals(v) ? null : LocalDateTime.parse(v);
	}

	@Override
	public String marshal(LocalDateTime v) {
		// Produces ISO text in the form yyyy-MM-ddTHH:mm[:ss].
		return v.toString();
	}
}
