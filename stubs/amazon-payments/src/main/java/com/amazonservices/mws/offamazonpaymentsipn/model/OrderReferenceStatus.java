// Stand-in for the Amazon payments notification (IPN) model: the members the program calls.
package com.amazonservices.mws.offamazonpaymentsipn.model;

import javax.xml.bind.annotation.XmlElement;

public class OrderReferenceStatus {

    @XmlElement(name = "State")
    private String state;

    public String getState() {
        return state;
    }
}
