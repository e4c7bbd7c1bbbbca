/*
 * Pairs a currency with a double amount; both are final, set once by the constructor, which checks
 * neither.
 */
package com.epages.product.tax;

import java.util.Currency;

public final class Money {

    private final Currency currency;
    private final double amount;

    public Money(Currency currency, double amount) {
        this.currency = currency;
        this.amount = amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public double getAmount() {
        return amount;
    }
}
