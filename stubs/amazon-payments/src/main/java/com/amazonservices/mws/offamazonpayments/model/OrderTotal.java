// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class OrderTotal {

    private String amount;
    private String currencyCode;

    public OrderTotal withAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public OrderTotal withCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
