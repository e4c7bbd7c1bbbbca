/*
 * Operations on Amazon captures for the seller taken from the request's headers.
 */
package com.epages.amazon.payments;

interface CaptureService {

    CaptureDetails capture(AmazonPaymentsRequestConfigProperties config, Capture capture);

    CaptureDetails getCaptureDetails(AmazonPaymentsRequestConfigProperties config, String captureId);
}
