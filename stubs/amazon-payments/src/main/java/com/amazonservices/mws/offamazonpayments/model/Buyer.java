// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class Buyer {

    private final String email;

    public Buyer(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
