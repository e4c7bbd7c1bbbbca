/*
 * A mutable line item bean for JSON: unknown properties are ignored when reading and null fields
 * are left out when writing, so an unset quantity is omitted rather than written as 0.
 */
package com.epages.service.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import org.springframework.hateoas.ResourceSupport;

/**
 * A product line item of a cart with its links.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LineItem extends ResourceSupport {

    private String lineItemId;
    private String productId;
    /**
     * Boxed so a missing quantity stays null and is dropped from output.
     */
    private Float quantity;

    public String getLineItemId() {
        return lineItemId;
    }

    public void setLineItemId(String lineItemId) {
        this.lineItemId = lineItemId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Float getQuantity() {
        return quantity;
    }

    public void setQuantity(Float quantity) {
        this.quantity = quantity;
    }
}
