// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class Price {

    private final String amount;
    private final String currencyCode;

    public Price(String amount, String currencyCode) {
        this.amount = amount;
        this.currencyCode = currencyCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
