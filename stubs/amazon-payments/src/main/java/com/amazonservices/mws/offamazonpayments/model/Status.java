// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class Status {

    private final String state;

    public Status(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
