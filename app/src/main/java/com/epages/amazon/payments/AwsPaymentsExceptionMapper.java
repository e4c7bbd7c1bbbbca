package com.epages.amazon.payments;

import com.epages.ws.rs.ext.RestExceptionMapper;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

/**
 * Answers with Amazon's status and names Amazon's error code in the message. A status that
 * JAX-RS has no constant for becomes 502 Bad Gateway.
 */
@Provider
final class AwsPaymentsExceptionMapper extends RestExceptionMapper<AwsPaymentsException> {

    @Override
    protected Response.Status getStatus(AwsPaymentsException exception) {
        Response.Status status = Response.Status.fromStatusCode(exception.getAmazonException().getStatusCode());
        return status != null ? status : Response.Status.BAD_GATEWAY;
    }

    @Override
    protected String getMessage(AwsPaymentsException exception, HttpServletRequest request) {
        return "Amazon " + exception.getAmazonException().getErrorCode() + ": " + super.getMessage(exception, request);
    }
}
