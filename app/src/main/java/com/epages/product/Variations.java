package com.epages.product;

import com.epages.ws.rs.ResourceSupport;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of the variations of a product; paging and attribute data are passed on as the shop
 * backend sent them.
 */
public class Variations extends ResourceSupport {

    private List<VariationSummary> items = new ArrayList<>();

    private final Map<String, Object> properties = new LinkedHashMap<>();

    public List<VariationSummary> getItems() {
        return items;
    }

    public void setItems(List<VariationSummary> items) {
        this.items = items;
    }

    @JsonAnyGetter
    public Map<String, Object> getProperties() {
        return properties;
    }

    @JsonAnySetter
    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }
}
