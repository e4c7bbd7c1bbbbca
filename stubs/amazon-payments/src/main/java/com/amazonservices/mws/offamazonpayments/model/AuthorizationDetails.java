// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

import javax.xml.datatype.XMLGregorianCalendar;

public class AuthorizationDetails {

    private final String amazonAuthorizationId;
    private final String authorizationReferenceId;
    private Status authorizationStatus;
    private final XMLGregorianCalendar creationTimestamp;
    private final Price authorizationAmount;

    public AuthorizationDetails(String amazonAuthorizationId, String authorizationReferenceId, Status authorizationStatus,
            XMLGregorianCalendar creationTimestamp, Price authorizationAmount) {
        this.amazonAuthorizationId = amazonAuthorizationId;
        this.authorizationReferenceId = authorizationReferenceId;
        this.authorizationStatus = authorizationStatus;
        this.creationTimestamp = creationTimestamp;
        this.authorizationAmount = authorizationAmount;
    }

    public String getAmazonAuthorizationId() {
        return amazonAuthorizationId;
    }

    public String getAuthorizationReferenceId() {
        return authorizationReferenceId;
    }

    public Status getAuthorizationStatus() {
        return authorizationStatus;
    }

    public void setAuthorizationStatus(Status authorizationStatus) {
        this.authorizationStatus = authorizationStatus;
    }

    public XMLGregorianCalendar getCreationTimestamp() {
        return creationTimestamp;
    }

    public Price getAuthorizationAmount() {
        return authorizationAmount;
    }

    /**
     * No buyer widget here, so no billing address.
     */
    public Address getAuthorizationBillingAddress() {
        // Always null in this stub, whatever the service sent; the library's getter returns the
        // billing address held in the response, when there is one.
        return null;
    }
}
