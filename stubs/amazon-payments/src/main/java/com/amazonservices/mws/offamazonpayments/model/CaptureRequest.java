// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class CaptureRequest {

    private String sellerId;
    private String amazonAuthorizationId;
    private String captureReferenceId;
    private Price captureAmount;

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getAmazonAuthorizationId() {
        return amazonAuthorizationId;
    }

    public void setAmazonAuthorizationId(String amazonAuthorizationId) {
        this.amazonAuthorizationId = amazonAuthorizationId;
    }

    public String getCaptureReferenceId() {
        return captureReferenceId;
    }

    public void setCaptureReferenceId(String captureReferenceId) {
        this.captureReferenceId = captureReferenceId;
    }

    public Price getCaptureAmount() {
        return captureAmount;
    }

    public void setCaptureAmount(Price captureAmount) {
        this.captureAmount = captureAmount;
    }
}
