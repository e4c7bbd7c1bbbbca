// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class SetOrderReferenceDetailsResult {

    private final OrderReferenceDetails orderReferenceDetails;

    public SetOrderReferenceDetailsResult(OrderReferenceDetails orderReferenceDetails) {
        this.orderReferenceDetails = orderReferenceDetails;
    }

    public OrderReferenceDetails getOrderReferenceDetails() {
        return orderReferenceDetails;
    }
}
