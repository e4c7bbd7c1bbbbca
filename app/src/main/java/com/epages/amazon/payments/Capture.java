/*
 * Carries the JSON body of a capture request. Only the amount is constrained, and @Valid makes its
 * own non-null fields checked too.
 */
package com.epages.amazon.payments;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * The body of a capture request: which authorization, the seller's own reference and the amount.
 */
final class Capture {

    /**
     * Neither id carries a constraint, so a body without them still passes validation.
     */
    private String orderAuthorizationId;
    private String captureReferenceId;
    @Valid
    @NotNull
    private Amount captureAmount;

    public String getOrderAuthorizationId() {
        return orderAuthorizationId;
    }

    public void setOrderAuthorizationId(String orderAuthorizationId) {
        this.orderAuthorizationId = orderAuthorizationId;
    }

    public String getCaptureReferenceId() {
        return captureReferenceId;
    }

    public void setCaptureReferenceId(String captureReferenceId) {
        this.captureReferenceId = captureReferenceId;
    }

    public Amount getCaptureAmount() {
        return captureAmount;
    }

    public void setCaptureAmount(Amount captureAmount) {
        this.captureAmount = captureAmount;
    }
}
