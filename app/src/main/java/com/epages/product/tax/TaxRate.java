/*
 * One immutable entry of a tax matrix: a tax area, a tax class id, which TaxMatrix.getTaxRates
 * matches by ==, and a double rate.
 */
package com.epages.product.tax;

public final class TaxRate {

    private final String area;
    private final int taxClassId;
    private final double rate;

    public TaxRate(String area, int taxClassId, double rate) {
        this.area = area;
        this.taxClassId = taxClassId;
        this.rate = rate;
    }

    public String getArea() {
        return area;
    }

    public int getTaxClassId() {
        return taxClassId;
    }

    public double getRate() {
        return rate;
    }
}
