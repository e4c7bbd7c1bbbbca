// Stand-in for the Amazon payments client settings, read from properties (sellerId, accessKey, secretKey).
package com.amazonservices.mws.offamazonpayments;

import java.util.Properties;

public class OffAmazonPaymentsServiceConfig {

    private final Properties properties;

    public OffAmazonPaymentsServiceConfig(Properties properties) {
        this.properties = properties;
    }

    public String getSellerId() {
        return properties.getProperty("sellerId");
    }

    public String getAccessKey() {
        return properties.getProperty("accessKey");
    }

    public String getSecretKey() {
        return properties.getProperty("secretKey");
    }
}
