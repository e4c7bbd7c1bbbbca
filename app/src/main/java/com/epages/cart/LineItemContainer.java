/*
 * Wraps a cart's product line items in a mutable list.
 */
package com.epages.cart;

import com.epages.service.api.model.LineItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The line items of a cart.
 */
public class LineItemContainer {

    /**
     * Starts empty, so JSON without this property still yields an empty list rather than null.
     */
    private List<LineItem> productLineItems = new ArrayList<>();

    /**
     * Returns the live list, so changes made through it change the container.
     */
    public List<LineItem> getProductLineItems() {
        return productLineItems;
    }

    public void setProductLineItems(List<LineItem> productLineItems) {
        this.productLineItems = productLineItems;
    }
}
