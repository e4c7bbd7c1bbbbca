/*
 * Builds one Amazon payments client per call by merging the shared settings with the seller
 * credentials of the current request.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpayments.OffAmazonPaymentsService;
import com.amazonservices.mws.offamazonpayments.OffAmazonPaymentsServiceClient;
import com.amazonservices.mws.offamazonpayments.OffAmazonPaymentsServiceConfig;

import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Builds a payments client from the settings every client shares and the request's seller account.
 */
final class AwsPaymentsServiceClientFactory {

    /**
     * Injected under the name "commons" and only read, because create copies it before adding
     * anything.
     */
    private final Properties commons;

    @Inject
    AwsPaymentsServiceClientFactory(@Named("commons") Properties commons) {
        this.commons = commons;
    }

    public OffAmazonPaymentsService create(AmazonPaymentsRequestConfigProperties config) {
        Properties properties = new Properties();
        // Copying first keeps each seller's credentials out of the shared Properties and out of
        // the next client built.
        properties.putAll(commons);
        // The request values override any common key of the same name; merchant id A1 gives
        // sellerId=A1 next to the common serviceURL.
        properties.setProperty("sellerId", config.getMerchantId());
        properties.setProperty("accessKey", config.getAccessKey());
        properties.setProperty("secretKey", config.getSecretKey());
        return new OffAmazonPaymentsServiceClient(new OffAmazonPaymentsServiceConfig(properties));
    }
}
