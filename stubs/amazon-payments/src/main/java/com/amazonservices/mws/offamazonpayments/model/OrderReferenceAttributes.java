// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class OrderReferenceAttributes {

    private OrderTotal orderTotal;

    public OrderReferenceAttributes withOrderTotal(OrderTotal orderTotal) {
        this.orderTotal = orderTotal;
        return this;
    }

    public OrderTotal getOrderTotal() {
        return orderTotal;
    }
}
