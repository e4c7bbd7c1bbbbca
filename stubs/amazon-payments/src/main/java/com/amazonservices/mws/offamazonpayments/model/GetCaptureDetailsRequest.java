// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class GetCaptureDetailsRequest {

    private String sellerId;
    private String amazonCaptureId;

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getAmazonCaptureId() {
        return amazonCaptureId;
    }

    public void setAmazonCaptureId(String amazonCaptureId) {
        this.amazonCaptureId = amazonCaptureId;
    }
}
