package com.epages.product.tax;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The tax rates of a shop by tax class and tax area.
 */
public final class TaxMatrix {

    private final List<TaxRate> taxRates;

    public TaxMatrix(List<TaxRate> taxRates) {
        this.taxRates = taxRates;
    }

    /**
     * The rates of the tax class, one per tax area.
     */
    public Collection<TaxRate> getTaxRates(int taxClassId) {
        List<TaxRate> rates = new ArrayList<>();
        for (TaxRate rate : taxRates) {
            if (rate.getTaxClassId() == taxClassId) {
                rates.add(rate);
            }
        }
        return rates;
    }
}
