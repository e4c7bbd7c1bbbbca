// Stand-in for the Amazon payments client interface: the calls the program makes.
package com.amazonservices.mws.offamazonpayments;

import com.amazonservices.mws.offamazonpayments.model.AuthorizeRequest;
import com.amazonservices.mws.offamazonpayments.model.AuthorizeResponse;
import com.amazonservices.mws.offamazonpayments.model.CaptureRequest;
import com.amazonservices.mws.offamazonpayments.model.CaptureResponse;
import com.amazonservices.mws.offamazonpayments.model.CloseAuthorizationRequest;
import com.amazonservices.mws.offamazonpayments.model.CloseAuthorizationResponse;
import com.amazonservices.mws.offamazonpayments.model.GetAuthorizationDetailsRequest;
import com.amazonservices.mws.offamazonpayments.model.GetAuthorizationDetailsResponse;
import com.amazonservices.mws.offamazonpayments.model.GetCaptureDetailsRequest;
import com.amazonservices.mws.offamazonpayments.model.GetCaptureDetailsResponse;
import com.amazonservices.mws.offamazonpayments.model.GetOrderReferenceDetailsRequest;
import com.amazonservices.mws.offamazonpayments.model.GetOrderReferenceDetailsResponse;
import com.amazonservices.mws.offamazonpayments.model.SetOrderReferenceDetailsRequest;
import com.amazonservices.mws.offamazonpayments.model.SetOrderReferenceDetailsResponse;

/**
 * Only seven calls are declared. The library interface also declares others, such as refund and
 * cancelOrderReference, and code compiled against this stub cannot use them.
 */
public interface OffAmazonPaymentsService {

    GetOrderReferenceDetailsResponse getOrderReferenceDetails(GetOrderReferenceDetailsRequest request) throws OffAmazonPaymentsServiceException;

    SetOrderReferenceDetailsResponse setOrderReferenceDetails(SetOrderReferenceDetailsRequest request) throws OffAmazonPaymentsServiceException;

    AuthorizeResponse authorize(AuthorizeRequest request) throws OffAmazonPaymentsServiceException;

    GetAuthorizationDetailsResponse getAuthorizationDetails(GetAuthorizationDetailsRequest request) throws OffAmazonPaymentsServiceException;

    CloseAuthorizationResponse closeAuthorization(CloseAuthorizationRequest request) throws OffAmazonPaymentsServiceException;

    CaptureResponse capture(CaptureRequest request) throws OffAmazonPaymentsServiceException;

    GetCaptureDetailsResponse getCaptureDetails(GetCaptureDetailsRequest request) throws OffAmazonPaymentsServiceException;
}
