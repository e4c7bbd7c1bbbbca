/*
 * Wraps the authorize, get-details and close-authorization calls of the off-Amazon payments
 * client. Each public method builds a request that carries the configured merchant id as seller id
 * and asks the factory for a client for the given config. It then sends the request through a
 * private wrapper that logs a checked OffAmazonPaymentsServiceException and rethrows it as the
 * unchecked AwsPaymentsException. Authorize and get-details pass the returned authorization
 * details to the injected converter, while close returns nothing. Apart from its two injected
 * collaborators the class keeps no state.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpayments.OffAmazonPaymentsService;
import com.amazonservices.mws.offamazonpayments.OffAmazonPaymentsServiceException;
import com.amazonservices.mws.offamazonpayments.model.AuthorizeRequest;
import com.amazonservices.mws.offamazonpayments.model.AuthorizeResponse;
import com.amazonservices.mws.offamazonpayments.model.CloseAuthorizationRequest;
import com.amazonservices.mws.offamazonpayments.model.CloseAuthorizationResponse;
import com.amazonservices.mws.offamazonpayments.model.GetAuthorizationDetailsRequest;
import com.amazonservices.mws.offamazonpayments.model.GetAuthorizationDetailsResponse;
import com.amazonservices.mws.offamazonpayments.model.GetAuthorizationDetailsResult;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.convert.converter.Converter;

final class AuthorizationServiceImpl implements AuthorizationService {
    private static final Logger log = LoggerFactory.getLogger(AuthorizationServiceImpl.class);

    private final AwsPaymentsServiceClientFactory awsClientFactory;
    /**
     * Injected through the plugin's binding, which resolves to AuthorizationDetailsConverter for
     * this client-model source type.
     */
    private final Converter<com.amazonservices.mws.offamazonpayments.model.AuthorizationDetails, AuthorizationDetails> converter;

    @Inject
    public AuthorizationServiceImpl(AwsPaymentsServiceClientFactory awsClientFactory, Converter<com.amazonservices.mws.offamazonpayments.model.AuthorizationDetails, AuthorizationDetails> converter) {
        this.awsClientFactory = awsClientFactory;
        this.converter = converter;
    }

    @Override
    public AuthorizationDetails authorize(AmazonPaymentsRequestConfigProperties config, Authorization authorization) {

        // The builder arguments are positional: order reference id, authorization reference id,
        // amount, then the seller's merchant id, which comes from config rather than from the
        // authorization.
        AuthorizeRequest authorizeRequest = new AuthorizeRequestBuilder(authorization.getOrderReferenceId(),
            authorization.getAuthorizationReferenceId(),
            authorization.getAuthorizationAmount(),
            config.getMerchantId()).build();

        // The client is requested from the config passed in, so each call uses the settings it was
        // given.
        OffAmazonPaymentsService client = awsClientFactory.create(config);
        AuthorizeResponse response = authorize(client, authorizeRequest);

        // Only the authorization details of the result are kept; the rest of the response is
        // dropped.
        com.amazonservices.mws.offamazonpayments.model.AuthorizationDetails respDetails =
            response.getAuthorizeResult().getAuthorizationDetails();
        return converter.convert(respDetails);
    }

    private AuthorizeResponse authorize(OffAmazonPaymentsService client, AuthorizeRequest authorizeRequest) {
        AuthorizeResponse response;
        try {
            response = client.authorize(authorizeRequest);
        } catch (OffAmazonPaymentsServiceException e) {
            log.error("authorize failed", e);
            // Turning the checked exception into AwsPaymentsException lets it propagate up to the
            // JAX-RS layer, where the plugin registers AwsPaymentsExceptionMapper.
            throw new AwsPaymentsException(e);
        }
        return response;
    }

    @Override
    public AuthorizationDetails getAuthorizationDetails(AmazonPaymentsRequestConfigProperties config, String authorizationId) {
        GetAuthorizationDetailsRequest request = new GetAuthorizationDetailsRequest();
        request.setSellerId(config.getMerchantId());
        request.setAmazonAuthorizationId(authorizationId);

        OffAmazonPaymentsService client = awsClientFactory.create(config);
        GetAuthorizationDetailsResponse response = getAuthorizeResponse(client, request);
        GetAuthorizationDetailsResult result = response.getGetAuthorizationDetailsResult();

        // This uses the same converter as authorize, so both paths return AuthorizationDetails of
        // the same shape.
        return converter.convert(result.getAuthorizationDetails());
    }

    private GetAuthorizationDetailsResponse getAuthorizeResponse(OffAmazonPaymentsService client, GetAuthorizationDetailsRequest request) {
        GetAuthorizationDetailsResponse response;
        try {
            response = client.getAuthorizationDetails(request);
        } catch (OffAmazonPaymentsServiceException e) {
            log.error("get failed", e);
            throw new AwsPaymentsException(e);
        }
        return response;
    }

    @Override
    public void closeAuthorization(AmazonPaymentsRequestConfigProperties config, String authorizationId) {
        CloseAuthorizationRequest request = new CloseAuthorizationRequest();
        request.setAmazonAuthorizationId(authorizationId);
        request.setSellerId(config.getMerchantId());
        // No closure reason is supplied with the close request.
        request.setClosureReason(null);

        OffAmazonPaymentsService client = awsClientFactory.create(config);
        // The response is discarded; success means only that no AwsPaymentsException was thrown.
        closeAuthorizationResponse(client, request);
    }

    private CloseAuthorizationResponse closeAuthorizationResponse(OffAmazonPaymentsService client, CloseAuthorizationRequest request) {
        CloseAuthorizationResponse response;
        try {
            response = client.closeAuthorization(request);
        } catch (OffAmazonPaymentsServiceException e) {
            log.error("close failed", e);
            throw new AwsPaymentsException(e);
        }
        return response;
    }

}
