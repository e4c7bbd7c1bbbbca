/*
 * Reads and updates Amazon order references for the seller taken from the request's headers.
 */
package com.epages.amazon.payments;

interface OrderReferenceService {

    OrderReferenceInfo getOrderReference(AmazonPaymentsRequestConfigProperties config, String orderReferenceId);

    OrderReferenceInfo setOrderReference(AmazonPaymentsRequestConfigProperties config, String orderReferenceId, OrderReferenceAttributes attributes);
}
