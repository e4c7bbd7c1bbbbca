// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class OrderReferenceStatus {

    private final String state;

    public OrderReferenceStatus(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
