/*
 * Maps a list of Link to a list of JaxbLink and back, converting each element in order with one
 * shared LinkJaxbAdapter.
 */
package com.epages.ws.rs.core;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Link;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class LinkListJaxbAdapter extends XmlAdapter<List<JaxbLink>, List<Link>> {

    private final LinkJaxbAdapter adapter = new LinkJaxbAdapter();

    @Override
    public List<Link> unmarshal(final List<JaxbLink> v) throws Exception {
        // An empty list gives an empty result; a null list makes the loop throw
        // NullPointerException.
        List<Link> result = new ArrayList<Link>();
        for (JaxbLink link : v) {
            result.add(adapter.unmarshal(link));
        }
        return result;
    }

    @Override
    public List<JaxbLink> marshal(final List<Link> v) throws Exception {
        List<JaxbLink> result = new ArrayList<JaxbLink>();
        for (Link link : v) {
            result.add(adapter.marshal(link));
        }
        return result;

    }
}
