// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class AuthorizeRequest {

    private String sellerId;
    private String amazonOrderReferenceId;
    private String authorizationReferenceId;
    private Price authorizationAmount;
    private Long transactionTimeout;

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getAmazonOrderReferenceId() {
        return amazonOrderReferenceId;
    }

    public void setAmazonOrderReferenceId(String amazonOrderReferenceId) {
        this.amazonOrderReferenceId = amazonOrderReferenceId;
    }

    public String getAuthorizationReferenceId() {
        return authorizationReferenceId;
    }

    public void setAuthorizationReferenceId(String authorizationReferenceId) {
        this.authorizationReferenceId = authorizationReferenceId;
    }

    public Price getAuthorizationAmount() {
        return authorizationAmount;
    }

    public void setAuthorizationAmount(Price authorizationAmount) {
        this.authorizationAmount = authorizationAmount;
    }

    public Long getTransactionTimeout() {
        return transactionTimeout;
    }

    public void setTransactionTimeout(Long transactionTimeout) {
        this.transactionTimeout = transactionTimeout;
    }
}
