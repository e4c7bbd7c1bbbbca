package com.epages.amazon.payments;

/**
 * The settings of conf/amazon-payments.conf.
 */
interface AmazonPaymentsConfig {

    /**
     * The Amazon payments endpoint: the clients' service URL, and the URL the API check requests.
     */
    String getServiceURL();
}
