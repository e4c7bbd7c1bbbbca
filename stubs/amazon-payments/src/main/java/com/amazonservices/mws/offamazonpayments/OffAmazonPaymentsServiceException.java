// Stand-in for the Amazon payments client's error: the service's HTTP status and error code.
package com.amazonservices.mws.offamazonpayments;

public class OffAmazonPaymentsServiceException extends Exception {

    private final int statusCode;
    private final String errorCode;

    public OffAmazonPaymentsServiceException(String message, int statusCode, String errorCode) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
