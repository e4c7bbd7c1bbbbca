package com.epages.amazon.payments;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.HeaderParam;

/**
 * The Amazon seller account a request works for, taken from the request's headers: merchant (seller)
 * id, access key and secret key. A missing header gives an empty value.
 */
public final class AmazonPaymentsRequestConfigProperties {

    @HeaderParam("X-Amazon-Merchant-Id")
    @DefaultValue("")
    private String merchantId;

    @HeaderParam("X-Amazon-Access-Key")
    @DefaultValue("")
    private String accessKey;

    @HeaderParam("X-Amazon-Secret-Key")
    @DefaultValue("")
    private String secretKey;

    public String getMerchantId() {
        return merchantId;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
