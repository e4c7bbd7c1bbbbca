// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class CaptureResponse {

    private final CaptureResult captureResult;

    public CaptureResponse(CaptureResult captureResult) {
        this.captureResult = captureResult;
    }

    public CaptureResult getCaptureResult() {
        return captureResult;
    }
}
