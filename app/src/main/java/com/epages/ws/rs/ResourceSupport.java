/*
 * Keeps a resource's links in one mutable list that getLinks exposes directly, so changes made
 * through add, removeLinks or the returned list all affect the same list.
 */
package com.epages.ws.rs;

import java.util.ArrayList;
import java.util.List;

/**
 * A REST resource that carries links, serialized as "links".
 */
public class ResourceSupport {

    private final List<Link> links = new ArrayList<>();

    public List<Link> getLinks() {
        return links;
    }

    public void add(Link link) {
        links.add(link);
    }

    public void add(List<Link> links) {
        this.links.addAll(links);
    }

    public void removeLinks() {
        links.clear();
    }
}
