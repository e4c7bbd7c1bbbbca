package com.epages.product;

import com.epages.ws.rs.ResourceSupport;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A variation of a product (e.g. the one with the lowest price): its links, and its other data as
 * the shop backend sent it.
 */
public class SimpleVariation extends ResourceSupport {

    private final Map<String, Object> properties = new LinkedHashMap<>();

    @JsonAnyGetter
    public Map<String, Object> getProperties() {
        return properties;
    }

    @JsonAnySetter
    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }
}
