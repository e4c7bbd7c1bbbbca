/*
 * JAXB adapter between XML strings and Joda DateTime values. Text is parsed in UTC, and output
 * uses DateTime's default ISO text form.
 */
package com.epages.commons.time;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public final class DateTimeAdapter
        extends XmlAdapter<String, DateTime> {
    @Override
    public DateTime unmarshal(
            final String v) {
        // An empty string maps to null and does not throw a parse error.
        return ("".equals(v)) ? null : new DateTime(v, DateTimeZone.UTC);
    }

    @Override
    public String marshal(
            final DateTime v) {
        return v.toString();
    }
}
