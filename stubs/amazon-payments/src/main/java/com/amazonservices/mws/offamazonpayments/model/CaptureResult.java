// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class CaptureResult {

    private final CaptureDetails captureDetails;

    public CaptureResult(CaptureDetails captureDetails) {
        this.captureDetails = captureDetails;
    }

    public CaptureDetails getCaptureDetails() {
        return captureDetails;
    }
}
