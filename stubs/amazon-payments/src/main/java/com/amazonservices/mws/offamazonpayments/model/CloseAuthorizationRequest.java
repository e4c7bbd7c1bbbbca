// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class CloseAuthorizationRequest {

    private String sellerId;
    private String amazonAuthorizationId;
    private String closureReason;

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

    /**
     * The reason is stored but never read back, since this stub has no getter for it.
     */
    public void setClosureReason(String closureReason) {
        this.closureReason = closureReason;
    }
}
