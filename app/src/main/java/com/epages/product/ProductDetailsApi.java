/*
 * Product data extended with a stock level, which stays null when unset.
 */
package com.epages.product;

public class ProductDetailsApi extends ProductApi {

    private Float stocklevel;

    public Float getStocklevel() {
        return stocklevel;
    }

    public void setStocklevel(Float stocklevel) {
        this.stocklevel = stocklevel;
    }
}
