// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class Destination {

    private final Address physicalDestination;

    public Destination(Address physicalDestination) {
        this.physicalDestination = physicalDestination;
    }

    public Address getPhysicalDestination() {
        return physicalDestination;
    }
}
