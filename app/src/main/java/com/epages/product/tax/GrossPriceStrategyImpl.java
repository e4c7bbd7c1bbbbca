package com.epages.product.tax;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Adds the tax and rounds to cents: 10.00 at 19 gives 11.90.
 */
final class GrossPriceStrategyImpl implements GrossPriceStrategy {

    @Override
    public double calculate(double rate, double net) {
        return BigDecimal.valueOf(net).multiply(BigDecimal.valueOf(100 + rate)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                .doubleValue();
    }
}
