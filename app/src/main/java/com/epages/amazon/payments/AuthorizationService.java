/*
 * Operations on Amazon authorizations, each working for the seller account that the resource took
 * from the request's headers.
 */
package com.epages.amazon.payments;

interface AuthorizationService {

    AuthorizationDetails authorize(AmazonPaymentsRequestConfigProperties config, Authorization authorization);

    AuthorizationDetails getAuthorizationDetails(AmazonPaymentsRequestConfigProperties config, String authorizationId);

    void closeAuthorization(AmazonPaymentsRequestConfigProperties config, String authorizationId);
}
