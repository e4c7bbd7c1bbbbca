/*
 * Performs capture and capture-lookup calls against the off-Amazon payments client. Each public
 * method builds a request with the configured merchant id as seller id and gets a client for the
 * given config from the factory. It sends the request through a private wrapper that logs failures
 * and rethrows them as the unchecked AwsPaymentsException. The returned capture details then pass
 * through the injected converter. Apart from its injected collaborators the class keeps no state.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpayments.OffAmazonPaymentsService;
import com.amazonservices.mws.offamazonpayments.OffAmazonPaymentsServiceException;
import com.amazonservices.mws.offamazonpayments.model.CaptureRequest;
import com.amazonservices.mws.offamazonpayments.model.CaptureResponse;
import com.amazonservices.mws.offamazonpayments.model.GetCaptureDetailsRequest;
import com.amazonservices.mws.offamazonpayments.model.GetCaptureDetailsResponse;
import com.amazonservices.mws.offamazonpayments.model.GetCaptureDetailsResult;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.convert.converter.Converter;

final class CaptureServiceImpl implements CaptureService {
    private static final Logger log = LoggerFactory.getLogger(CaptureServiceImpl.class);

    private final AwsPaymentsServiceClientFactory awsClientFactory;
    /**
     * Resolved by the plugin's binding to CaptureDetailsConverter.
     */
    private final Converter<com.amazonservices.mws.offamazonpayments.model.CaptureDetails, CaptureDetails> converter;

    @Inject
    public CaptureServiceImpl(AwsPaymentsServiceClientFactory awsClientFactory, Converter<com.amazonservices.mws.offamazonpayments.model.CaptureDetails, CaptureDetails> converter) {
        this.awsClientFactory = awsClientFactory;
        this.converter = converter;
    }

    @Override
    public CaptureDetails capture(AmazonPaymentsRequestConfigProperties config, Capture capture) {

        // The capture targets an authorization, not an order: the first builder argument is the
        // authorization id, followed by the capture reference id, the amount and the merchant id.
        CaptureRequest captureRequest = new CaptureRequestBuilder(capture.getOrderAuthorizationId(),
            capture.getCaptureReferenceId(),
            capture.getCaptureAmount(),
            config.getMerchantId()).build();

        OffAmazonPaymentsService client = awsClientFactory.create(config);
        CaptureResponse response = capture(client, captureRequest);

        // Only the capture details of the result reach the caller.
        com.amazonservices.mws.offamazonpayments.model.CaptureDetails respDetails =
            response.getCaptureResult().getCaptureDetails();
        return converter.convert(respDetails);
    }

    private CaptureResponse capture(OffAmazonPaymentsService client, CaptureRequest captureRequest) {
        CaptureResponse response;
        try {
            response = client.capture(captureRequest);
        } catch (OffAmazonPaymentsServiceException e) {
            log.error("capture failed", e);
            // The checked client exception is wrapped so callers need no throws clause, and the
            // log message names the call that failed.
            throw new AwsPaymentsException(e);
        }
        return response;
    }

    @Override
    public CaptureDetails getCaptureDetails(AmazonPaymentsRequestConfigProperties config, String captureId) {
        GetCaptureDetailsRequest request = new GetCaptureDetailsRequest();
        request.setAmazonCaptureId(captureId);
        request.setSellerId(config.getMerchantId());

        OffAmazonPaymentsService client = awsClientFactory.create(config);
        GetCaptureDetailsResponse response = getCaptureResponse(client, request);
        GetCaptureDetailsResult result = response.getGetCaptureDetailsResult();

        // Lookup and capture share one converter, so both return CaptureDetails of the same shape.
        return converter.convert(result.getCaptureDetails());
    }

    private GetCaptureDetailsResponse getCaptureResponse(OffAmazonPaymentsService client, GetCaptureDetailsRequest request) {
        GetCaptureDetailsResponse response;
        try {
            response = client.getCaptureDetails(request);
        } catch (OffAmazonPaymentsServiceException e) {
            log.error("get failed", e);
            throw new AwsPaymentsException(e);
        }
        return response;
    }

}
