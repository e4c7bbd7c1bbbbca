package com.epages.ws.rs.core;

import java.net.URI;
import java.util.Map;

import javax.ws.rs.core.Link;
import javax.xml.namespace.QName;

/**
 * The JAXB form of a {@link Link}.
 */
public class JaxbLink extends Link.JaxbLink {

    public JaxbLink() {
    }

    public JaxbLink(URI uri, Map<QName, Object> params) {
        super(uri, params);
    }
}
