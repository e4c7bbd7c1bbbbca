package com.epages.service.api.model;

/**
 * A product (by its id) and a quantity for a cart line item.
 */
public class LineItemInput {

    private String productId;
    private float quantity;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public float getQuantity() {
        return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }
}
