// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

import javax.xml.datatype.XMLGregorianCalendar;

public class OrderReferenceDetails {

    private final String amazonOrderReferenceId;
    private final OrderReferenceStatus orderReferenceStatus;
    private final XMLGregorianCalendar creationTimestamp;

    public OrderReferenceDetails(String amazonOrderReferenceId, OrderReferenceStatus orderReferenceStatus,
            XMLGregorianCalendar creationTimestamp) {
        this.amazonOrderReferenceId = amazonOrderReferenceId;
        this.orderReferenceStatus = orderReferenceStatus;
        this.creationTimestamp = creationTimestamp;
    }

    public String getAmazonOrderReferenceId() {
        return amazonOrderReferenceId;
    }

    public OrderReferenceStatus getOrderReferenceStatus() {
        return orderReferenceStatus;
    }

    public XMLGregorianCalendar getCreationTimestamp() {
        return creationTimestamp;
    }

    /**
     * No buyer widget here: no destination, no buyer, and no constraint once the amount is set.
     */
    public Destination getDestination() {
        return null;
    }

    public Constraints getConstraints() {
        return null;
    }

    public Buyer getBuyer() {
        return null;
    }
}
