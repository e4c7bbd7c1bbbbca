package com.epages.product.tax;

public interface GrossPriceStrategy {

    /**
     * The gross amount of the net amount at the tax rate (percent).
     */
    double calculate(double rate, double net);
}
