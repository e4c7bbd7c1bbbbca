// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

import javax.xml.datatype.XMLGregorianCalendar;

public class CaptureDetails {

    private final String amazonCaptureId;
    private final String captureReferenceId;
    /**
     * There is no setter for the status here, so it keeps the value given to the constructor; the
     * library's generated model has setters.
     */
    private final Status captureStatus;
    private final XMLGregorianCalendar creationTimestamp;
    private final Price captureAmount;

    public CaptureDetails(String amazonCaptureId, String captureReferenceId, Status captureStatus,
            XMLGregorianCalendar creationTimestamp, Price captureAmount) {
        this.amazonCaptureId = amazonCaptureId;
        this.captureReferenceId = captureReferenceId;
        this.captureStatus = captureStatus;
        this.creationTimestamp = creationTimestamp;
        this.captureAmount = captureAmount;
    }

    public String getAmazonCaptureId() {
        return amazonCaptureId;
    }

    public String getCaptureReferenceId() {
        return captureReferenceId;
    }

    public Status getCaptureStatus() {
        return captureStatus;
    }

    public XMLGregorianCalendar getCreationTimestamp() {
        return creationTimestamp;
    }

    public Price getCaptureAmount() {
        return captureAmount;
    }
}
