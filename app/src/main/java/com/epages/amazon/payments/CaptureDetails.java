/*
 * Holds what is known of one Amazon capture as a mutable bean that Jackson writes out through its
 * getters, with nested types as nested JSON objects. CaptureResource reads the id from it to build
 * the Location header of a new capture.
 */
package com.epages.amazon.payments;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import org.joda.time.DateTime;

/**
 * A capture as the callers and EP6 receive it, in JSON.
 */
final class CaptureDetails {

    /**
     * Amazon's id; CaptureResource appends it to the request path, so it must be set before
     * capture returns.
     */
    private String captureId;
    private String captureReferenceId;
    /**
     * Written as an object with a state field, e.g. {"state":"Completed"}, not as a bare string.
     */
    private CaptureStatus captureStatus;
    // written as an ISO 8601 date, not as the bean DateTime is
    @JsonSerialize(using = ToStringSerializer.class)
    private DateTime creationTimestamp;
    /**
     * Written as {"amount":"...","currency":"..."}, with the amount string unchanged.
     */
    private Amount captureAmount;

    public String getCaptureId() {
        return captureId;
    }

    public void setCaptureId(String captureId) {
        this.captureId = captureId;
    }

    public String getCaptureReferenceId() {
        return captureReferenceId;
    }

    public void setCaptureReferenceId(String captureReferenceId) {
        this.captureReferenceId = captureReferenceId;
    }

    public CaptureStatus getCaptureStatus() {
        return captureStatus;
    }

    public void setCaptureStatus(CaptureStatus captureStatus) {
        this.captureStatus = captureStatus;
    }

    public DateTime getCreationTimestamp() {
        return creationTimestamp;
    }

    public void setCreationTimestamp(DateTime creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    public Amount getCaptureAmount() {
        return captureAmount;
    }

    public void setCaptureAmount(Amount captureAmount) {
        this.captureAmount = captureAmount;
    }
}
