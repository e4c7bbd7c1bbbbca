/*
 * Turns the values of one authorize call into Amazon's AuthorizeRequest. The constructor only
 * stores the four values, and each build call makes a new request from them, copying the amount
 * into Amazon's Price type.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpayments.model.AuthorizeRequest;
import com.amazonservices.mws.offamazonpayments.model.Price;

final class AuthorizeRequestBuilder {

    private final String orderReferenceId;
    private final String authorizationReferenceId;
    private final Amount amount;
    private final String sellerId;

    public AuthorizeRequestBuilder(String orderReferenceId, String authorizationReferenceId, Amount amount, String sellerId) {
        this.orderReferenceId = orderReferenceId;
        this.authorizationReferenceId = authorizationReferenceId;
        this.amount = amount;
        this.sellerId = sellerId;
    }

    /**
     * A transaction timeout of 0 asks Amazon to decide at once, so the answer is Open or Declined,
     * never Pending.
     */
    public AuthorizeRequest build() {
        AuthorizeRequest request = new AuthorizeRequest();
        request.setSellerId(sellerId);
        request.setAmazonOrderReferenceId(orderReferenceId);
        request.setAuthorizationReferenceId(authorizationReferenceId);
        // Price takes the amount first and the currency second, the reverse of Amount.create;
        // Amount.create("EUR", "10.00") becomes new Price("10.00", "EUR"). A null amount throws
        // NullPointerException here.
        request.setAuthorizationAmount(new Price(amount.getAmount(), amount.getCurrency()));
        request.setTransactionTimeout(0L);
        return request;
    }
}
