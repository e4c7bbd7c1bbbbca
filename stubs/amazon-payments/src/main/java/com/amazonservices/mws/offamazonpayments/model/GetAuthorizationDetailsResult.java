// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class GetAuthorizationDetailsResult {

    private final AuthorizationDetails authorizationDetails;

    public GetAuthorizationDetailsResult(AuthorizationDetails authorizationDetails) {
        this.authorizationDetails = authorizationDetails;
    }

    public AuthorizationDetails getAuthorizationDetails() {
        return authorizationDetails;
    }
}
