// Stand-in for the Amazon payments notification (IPN) model: the members the program calls.
package com.amazonservices.mws.offamazonpaymentsipn.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Getters only; the library's class also has setters and maps more elements, which JAXB skips
 * here.
 */
public class AuthorizationDetails {

    @XmlElement(name = "AmazonAuthorizationId")
    private String amazonAuthorizationId;

    @XmlElement(name = "AuthorizationReferenceId")
    private String authorizationReferenceId;

    @XmlElement(name = "AuthorizationAmount")
    private Price authorizationAmount;

    @XmlElement(name = "AuthorizationStatus")
    private Status authorizationStatus;

    @XmlElement(name = "CreationTimestamp")
    private XMLGregorianCalendar creationTimestamp;

    public String getAmazonAuthorizationId() {
        return amazonAuthorizationId;
    }

    public String getAuthorizationReferenceId() {
        return authorizationReferenceId;
    }

    public Price getAuthorizationAmount() {
        return authorizationAmount;
    }

    public Status getAuthorizationStatus() {
        return authorizationStatus;
    }

    public XMLGregorianCalendar getCreationTimestamp() {
        return creationTimestamp;
    }
}
