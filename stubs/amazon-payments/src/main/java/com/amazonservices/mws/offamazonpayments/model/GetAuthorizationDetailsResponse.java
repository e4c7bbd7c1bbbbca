// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class GetAuthorizationDetailsResponse {

    private final GetAuthorizationDetailsResult getAuthorizationDetailsResult;

    public GetAuthorizationDetailsResponse(GetAuthorizationDetailsResult getAuthorizationDetailsResult) {
        this.getAuthorizationDetailsResult = getAuthorizationDetailsResult;
    }

    public GetAuthorizationDetailsResult getGetAuthorizationDetailsResult() {
        return getAuthorizationDetailsResult;
    }
}
