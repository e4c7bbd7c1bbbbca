package com.epages.product.tax;

/**
 * An amount of money in a tax area; a price without tax area is the price as entered.
 */
public final class Price {

    private final Money money;
    private final String taxArea;

    public Price(Money money, String taxArea) {
        this.money = money;
        this.taxArea = taxArea;
    }

    public Money getMoney() {
        return money;
    }

    /**
     * The tax area's alias, or null.
     */
    public String getTaxArea() {
        return taxArea;
    }
}
