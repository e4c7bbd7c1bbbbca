package com.epages.amazon.payments;

import javax.validation.constraints.NotNull;

/**
 * A sum as Amazon takes it: the amount as a decimal string and its ISO 4217 currency code.
 */
final class Amount {

    @NotNull
    private String amount;

    @NotNull
    private String currency;

    public static Amount create(String currencyCode, String amount) {
        Amount result = new Amount();
        result.setCurrency(currencyCode);
        result.setAmount(amount);
        return result;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
