/*
 * Lets JAXB handle javax.ws.rs.core.Link by delegating to the library's Link.JaxbAdapter and
 * rewrapping its result in this package's JaxbLink. Null maps to null in both directions.
 */
package com.epages.ws.rs.core;

import javax.ws.rs.core.Link;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Converts a {@link Link} to its JAXB form and back.
 */
public class LinkJaxbAdapter extends XmlAdapter<JaxbLink, Link> {

    private final Link.JaxbAdapter adapter = new Link.JaxbAdapter();

    @Override
    public Link unmarshal(JaxbLink v) {
        return v == null ? null : adapter.unmarshal(v);
    }

    @Override
    public JaxbLink marshal(Link v) {
        if (v == null) {
            return null;
        }
        final Link.JaxbLink link = adapter.marshal(v);
        return new JaxbLink(link.getUri(), link.getParams());
    }
}
