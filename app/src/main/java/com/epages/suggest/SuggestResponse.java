package com.epages.suggest;

import java.util.List;

/**
 * The public answer of the product suggest: the suggested products in search order.
 */
public class SuggestResponse {

    private List<ProductSuggestion> products;

    public List<ProductSuggestion> getProducts() {
        return products;
    }

    public void setProducts(List<ProductSuggestion> products) {
        this.products = products;
    }
}
