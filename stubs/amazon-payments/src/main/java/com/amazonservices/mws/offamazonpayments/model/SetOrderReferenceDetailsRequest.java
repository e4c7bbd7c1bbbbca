// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class SetOrderReferenceDetailsRequest {

    private String sellerId;
    private String amazonOrderReferenceId;
    private OrderReferenceAttributes orderReferenceAttributes;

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

    public OrderReferenceAttributes getOrderReferenceAttributes() {
        return orderReferenceAttributes;
    }

    public void setOrderReferenceAttributes(OrderReferenceAttributes orderReferenceAttributes) {
        this.orderReferenceAttributes = orderReferenceAttributes;
    }
}
