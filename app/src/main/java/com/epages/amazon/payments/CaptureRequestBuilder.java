/*
 * Turns the values of one capture call into Amazon's CaptureRequest. The constructor only stores
 * them, and each build call makes a new request.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpayments.model.CaptureRequest;
import com.amazonservices.mws.offamazonpayments.model.Price;

final class CaptureRequestBuilder {

    private final String authorizationId;
    private final String captureReferenceId;
    private final Amount amount;
    private final String sellerId;

    public CaptureRequestBuilder(String authorizationId, String captureReferenceId, Amount amount, String sellerId) {
        this.authorizationId = authorizationId;
        this.captureReferenceId = captureReferenceId;
        this.amount = amount;
        this.sellerId = sellerId;
    }

    public CaptureRequest build() {
        CaptureRequest request = new CaptureRequest();
        request.setSellerId(sellerId);
        request.setAmazonAuthorizationId(authorizationId);
        request.setCaptureReferenceId(captureReferenceId);
        // Price takes the amount first and the currency second, the reverse of Amount.create. A
        // null amount throws NullPointerException here.
        request.setCaptureAmount(new Price(amount.getAmount(), amount.getCurrency()));
        return request;
    }
}
