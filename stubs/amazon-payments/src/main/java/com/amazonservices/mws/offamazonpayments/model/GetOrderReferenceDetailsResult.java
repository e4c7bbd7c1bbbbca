// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class GetOrderReferenceDetailsResult {

    private final OrderReferenceDetails orderReferenceDetails;

    public GetOrderReferenceDetailsResult(OrderReferenceDetails orderReferenceDetails) {
        this.orderReferenceDetails = orderReferenceDetails;
    }

    public OrderReferenceDetails getOrderReferenceDetails() {
        return orderReferenceDetails;
    }
}
