/*
 * Carries the JSON body of an authorize request. Only the amount is constrained, and @Valid makes
 * Bean Validation also check the amount's own non-null fields.
 */
package com.epages.amazon.payments;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * The body of an authorize request: which order reference, the seller's own reference and the amount.
 */
final class Authorization {

    /**
     * Neither id carries a constraint, so a body that leaves them out still passes validation.
     */
    private String orderReferenceId;
    private String authorizationReferenceId;
    @Valid
    @NotNull
    private Amount authorizationAmount;

    public String getOrderReferenceId() {
        return orderReferenceId;
    }

    public void setOrderReferenceId(String orderReferenceId) {
        this.orderReferenceId = orderReferenceId;
    }

    public String getAuthorizationReferenceId() {
        return authorizationReferenceId;
    }

    public void setAuthorizationReferenceId(String authorizationReferenceId) {
        this.authorizationReferenceId = authorizationReferenceId;
    }

    public Amount getAuthorizationAmount() {
        return authorizationAmount;
    }

    public void setAuthorizationAmount(Amount authorizationAmount) {
        this.authorizationAmount = authorizationAmount;
    }
}
