package com.epages.product.tax;

import java.util.Collection;

public interface GrossPriceCalculator {

    /**
     * One gross price per tax area of the shop's tax matrix for the net price of a product in the
     * tax class.
     */
    Collection<Price> getGrossPrices(Price netPrice, int taxClassId);
}
