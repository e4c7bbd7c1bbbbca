/*
 * Maps a watched product from JSON: the product id has its own property, and Jackson routes every
 * other unknown property through setProperty into an insertion-ordered map, which getProperties
 * writes back out flat beside the known ones.
 */
package com.epages.product.watched;

import com.epages.commons.guid.GUID;
import com.epages.ws.rs.PageEP6;
import com.epages.ws.rs.ResourceSupport;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.core.GenericType;

/**
 * A product that customers watch: its id, its links, and its other data as the shop backend sent
 * it.
 */
public class WatchedProduct extends ResourceSupport {

    /**
     * Type token for reading a page of watched products; the anonymous subclass keeps the generic
     * argument at runtime.
     */
    public static final GenericType<PageEP6<WatchedProduct>> PAGE_TYPE = new GenericType<PageEP6<WatchedProduct>>() {};

    private GUID productId;

    private final Map<String, Object> properties = new LinkedHashMap<>();

    public GUID getProductId() {
        return productId;
    }

    public void setProductId(GUID productId) {
        this.productId = productId;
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
