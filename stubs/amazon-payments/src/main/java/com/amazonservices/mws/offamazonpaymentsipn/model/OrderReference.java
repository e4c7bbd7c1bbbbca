// Stand-in for the Amazon payments notification (IPN) model: the members the program calls.
package com.amazonservices.mws.offamazonpaymentsipn.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Getters only; the library's class also has setters and maps more elements.
 */
public class OrderReference {

    @XmlElement(name = "AmazonOrderReferenceId")
    private String amazonOrderReferenceId;

    @XmlElement(name = "OrderReferenceStatus")
    private OrderReferenceStatus orderReferenceStatus;

    @XmlElement(name = "CreationTimestamp")
    private XMLGregorianCalendar creationTimestamp;

    public String getAmazonOrderReferenceId() {
        return amazonOrderReferenceId;
    }

    public OrderReferenceStatus getOrderReferenceStatus() {
        return orderReferenceStatus;
    }

    public XMLGregorianCalendar getCreationTimestamp() {
        return creationTimestamp;
    }
}
