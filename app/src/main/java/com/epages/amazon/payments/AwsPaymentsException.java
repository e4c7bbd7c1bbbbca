/*
 * Unchecked wrapper that lets an Amazon service error pass through service layers without a throws
 * clause.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpayments.OffAmazonPaymentsServiceException;

/**
 * An error answer of Amazon payments, carried to AwsPaymentsExceptionMapper.
 */
final class AwsPaymentsException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public AwsPaymentsException(OffAmazonPaymentsServiceException cause) {
        super(cause.getMessage(), cause);
    }

    public OffAmazonPaymentsServiceException getAmazonException() {
        // The cast holds because the only constructor sets the cause, and a cause once set cannot
        // be replaced.
        return (OffAmazonPaymentsServiceException) getCause();
    }
}
