package com.epages.amazon.payments;

interface AwsPaymentsService {

    /**
     * Whether the configured Amazon payments endpoint answers.
     */
    boolean isAPIAvailable();
}
