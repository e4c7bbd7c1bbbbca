// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class GetCaptureDetailsResponse {

    private final GetCaptureDetailsResult getCaptureDetailsResult;

    public GetCaptureDetailsResponse(GetCaptureDetailsResult getCaptureDetailsResult) {
        this.getCaptureDetailsResult = getCaptureDetailsResult;
    }

    public GetCaptureDetailsResult getGetCaptureDetailsResult() {
        return getCaptureDetailsResult;
    }
}
