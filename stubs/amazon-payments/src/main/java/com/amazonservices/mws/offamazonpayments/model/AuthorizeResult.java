// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class AuthorizeResult {

    private final AuthorizationDetails authorizationDetails;

    public AuthorizeResult(AuthorizationDetails authorizationDetails) {
        this.authorizationDetails = authorizationDetails;
    }

    public AuthorizationDetails getAuthorizationDetails() {
        return authorizationDetails;
    }
}
