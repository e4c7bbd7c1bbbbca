/*
 * Runs the get and set order reference calls against Amazon. Each method fills Amazon's request
 * with the merchant id as seller id, gets a client from the factory built from the same config,
 * sends the request and converts the response into an OrderReferenceInfo. Both calls go through
 * the same steps and differ only in the request type and converter.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpayments.OffAmazonPaymentsService;
import com.amazonservices.mws.offamazonpayments.OffAmazonPaymentsServiceException;
import com.amazonservices.mws.offamazonpayments.model.GetOrderReferenceDetailsRequest;
import com.amazonservices.mws.offamazonpayments.model.GetOrderReferenceDetailsResponse;
import com.amazonservices.mws.offamazonpayments.model.SetOrderReferenceDetailsRequest;
import com.amazonservices.mws.offamazonpayments.model.SetOrderReferenceDetailsResponse;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.convert.converter.Converter;

/**
 * Each call builds a fresh client from the given config. Only OffAmazonPaymentsServiceException is
 * logged and rethrown as AwsPaymentsException.
 */
final class OrderReferenceServiceImpl implements OrderReferenceService {
    private static final Logger log = LoggerFactory.getLogger(OrderReferenceServiceImpl.class);

    /**
     * Builds a client from the request's credentials on every call.
     */
    private final AwsPaymentsServiceClientFactory awsClientFactory;
    /**
     * These two converters turn Amazon's get and set responses into the same OrderReferenceInfo
     * shape.
     */
    private final Converter<GetOrderReferenceDetailsResponse, OrderReferenceInfo> getConverter;
    private final Converter<SetOrderReferenceDetailsResponse, OrderReferenceInfo> setConverter;

    @Inject
    public OrderReferenceServiceImpl(AwsPaymentsServiceClientFactory awsClientFactory,
            Converter<GetOrderReferenceDetailsResponse, OrderReferenceInfo> getConverter,
            Converter<SetOrderReferenceDetailsResponse, OrderReferenceInfo> setConverter) {
        this.awsClientFactory = awsClientFactory;
        this.getConverter = getConverter;
        this.setConverter = setConverter;
    }

    @Override
    public OrderReferenceInfo getOrderReference(AmazonPaymentsRequestConfigProperties config, String orderReferenceId) {
        GetOrderReferenceDetailsRequest request = new GetOrderReferenceDetailsRequest();
        // The merchant id goes into the request as seller id and, through the factory, into the
        // client configuration as well.
        request.setSellerId(config.getMerchantId());
        request.setAmazonOrderReferenceId(orderReferenceId);

        // The client is built before the try, so a failure while building it is not wrapped in
        // AwsPaymentsException.
        OffAmazonPaymentsService client = awsClientFactory.create(config);
        try {
            // A failing converter throws outside the catch, so only Amazon's service error is
            // wrapped.
            return getConverter.convert(client.getOrderReferenceDetails(request));
        } catch (OffAmazonPaymentsServiceException e) {
            log.error("get order reference failed", e);
            // The wrapped Amazon error keeps its status and error code, which
            // AwsPaymentsExceptionMapper uses for the HTTP answer.
            throw new AwsPaymentsException(e);
        }
    }

    @Override
    public OrderReferenceInfo setOrderReference(AmazonPaymentsRequestConfigProperties config, String orderReferenceId, OrderReferenceAttributes attributes) {
        SetOrderReferenceDetailsRequest request = new SetOrderReferenceDetailsRequest();
        request.setSellerId(config.getMerchantId());
        request.setAmazonOrderReferenceId(orderReferenceId);
        // The attributes are converted to Amazon's type before the client exists, so a null
        // attributes argument throws NullPointerException before any call to Amazon.
        request.setOrderReferenceAttributes(attributes.convertToAws());

        OffAmazonPaymentsService client = awsClientFactory.create(config);
        try {
            // The response is converted with the set converter, which yields the same
            // OrderReferenceInfo shape that a get returns.
            return setConverter.convert(client.setOrderReferenceDetails(request));
        } catch (OffAmazonPaymentsServiceException e) {
            log.error("set order reference failed", e);
            throw new AwsPaymentsException(e);
        }
    }
}
