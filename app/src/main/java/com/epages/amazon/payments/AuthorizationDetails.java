/*
 * Holds what is known of one Amazon authorization as a mutable bean that Jackson writes out
 * through its getters. Nested types become nested JSON objects, so an authorization reads like
 * {"authorizationStatus":{"state":"Open"},"authorizationAmount":{"amount":"10.00","currency":"EUR"},
 * ...}. The resource reads the id from it to build the Location header of a new authorization.
 */
package com.epages.amazon.payments;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import org.joda.time.DateTime;

/**
 * An authorization as the callers and EP6 receive it, in JSON.
 */
final class AuthorizationDetails {

    /**
     * Amazon's id; AuthorizationResource appends it to the request path, so it must be set before
     * authorize returns.
     */
    private String authorizationId;
    private String authorizationReferenceId;
    /**
     * Written as an object with a state field, e.g. {"state":"Declined"}, not as a bare string.
     */
    private AuthorizationStatus authorizationStatus;
    // written as an ISO 8601 date, not as the bean DateTime is
    @JsonSerialize(using = ToStringSerializer.class)
    private DateTime creationTimestamp;
    /**
     * Written with its amount string unchanged, so "10.00" stays "10.00" with no number
     * formatting.
     */
    private Amount authorizationAmount;
    /**
     * AddressInfo has getters only, so Jackson writes its seven fields, nulls included.
     */
    private AddressInfo billingAddress;

    public String getAuthorizationId() {
        return authorizationId;
    }

    public void setAuthorizationId(String authorizationId) {
        this.authorizationId = authorizationId;
    }

    public String getAuthorizationReferenceId() {
        return authorizationReferenceId;
    }

    public void setAuthorizationReferenceId(String authorizationReferenceId) {
        this.authorizationReferenceId = authorizationReferenceId;
    }

    public AuthorizationStatus getAuthorizationStatus() {
        return authorizationStatus;
    }

    public void setAuthorizationStatus(AuthorizationStatus authorizationStatus) {
        this.authorizationStatus = authorizationStatus;
    }

    public DateTime getCreationTimestamp() {
        return creationTimestamp;
    }

    public void setCreationTimestamp(DateTime creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    public Amount getAuthorizationAmount() {
        return authorizationAmount;
    }

    public void setAuthorizationAmount(Amount authorizationAmount) {
        this.authorizationAmount = authorizationAmount;
    }

    public AddressInfo getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(AddressInfo billingAddress) {
        this.billingAddress = billingAddress;
    }
}
