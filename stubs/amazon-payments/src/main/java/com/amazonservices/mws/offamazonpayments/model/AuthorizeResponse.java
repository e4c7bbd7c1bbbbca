// Stand-in for the Amazon payments client model: the members the program calls.
package com.amazonservices.mws.offamazonpayments.model;

public class AuthorizeResponse {

    private final AuthorizeResult authorizeResult;

    public AuthorizeResponse(AuthorizeResult authorizeResult) {
        this.authorizeResult = authorizeResult;
    }

    public AuthorizeResult getAuthorizeResult() {
        return authorizeResult;
    }
}
