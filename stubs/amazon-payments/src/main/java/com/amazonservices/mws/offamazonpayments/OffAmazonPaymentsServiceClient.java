// Stand-in for the Amazon payments client: keeps order references, authorizations and captures in memory and answers from the request.
package com.amazonservices.mws.offamazonpayments;

import com.amazonservices.mws.offamazonpayments.model.AuthorizationDetails;
import com.amazonservices.mws.offamazonpayments.model.AuthorizeRequest;
import com.amazonservices.mws.offamazonpayments.model.AuthorizeResponse;
import com.amazonservices.mws.offamazonpayments.model.AuthorizeResult;
import com.amazonservices.mws.offamazonpayments.model.CaptureDetails;
import com.amazonservices.mws.offamazonpayments.model.CaptureRequest;
import com.amazonservices.mws.offamazonpayments.model.CaptureResponse;
import com.amazonservices.mws.offamazonpayments.model.CaptureResult;
import com.amazonservices.mws.offamazonpayments.model.CloseAuthorizationRequest;
import com.amazonservices.mws.offamazonpayments.model.CloseAuthorizationResponse;
import com.amazonservices.mws.offamazonpayments.model.GetAuthorizationDetailsRequest;
import com.amazonservices.mws.offamazonpayments.model.GetAuthorizationDetailsResponse;
import com.amazonservices.mws.offamazonpayments.model.GetAuthorizationDetailsResult;
import com.amazonservices.mws.offamazonpayments.model.GetCaptureDetailsRequest;
import com.amazonservices.mws.offamazonpayments.model.GetCaptureDetailsResponse;
import com.amazonservices.mws.offamazonpayments.model.GetCaptureDetailsResult;
import com.amazonservices.mws.offamazonpayments.model.GetOrderReferenceDetailsRequest;
import com.amazonservices.mws.offamazonpayments.model.GetOrderReferenceDetailsResponse;
import com.amazonservices.mws.offamazonpayments.model.GetOrderReferenceDetailsResult;
import com.amazonservices.mws.offamazonpayments.model.OrderReferenceDetails;
import com.amazonservices.mws.offamazonpayments.model.OrderReferenceStatus;
import com.amazonservices.mws.offamazonpayments.model.OrderTotal;
import com.amazonservices.mws.offamazonpayments.model.Price;
import com.amazonservices.mws.offamazonpayments.model.SetOrderReferenceDetailsRequest;
import com.amazonservices.mws.offamazonpayments.model.SetOrderReferenceDetailsResponse;
import com.amazonservices.mws.offamazonpayments.model.SetOrderReferenceDetailsResult;
import com.amazonservices.mws.offamazonpayments.model.Status;

import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class OffAmazonPaymentsServiceClient implements OffAmazonPaymentsService {

    // one store for every client of this JVM, each entry kept under its seller
    private static final Map<String, OrderReferenceDetails> ORDER_REFERENCES = new ConcurrentHashMap<>();
    private static final Map<String, AuthorizationDetails> AUTHORIZATIONS = new ConcurrentHashMap<>();
    private static final Map<String, CaptureDetails> CAPTURES = new ConcurrentHashMap<>();
    private static final AtomicInteger NUMBERS = new AtomicInteger();

    private final OffAmazonPaymentsServiceConfig config;

    public OffAmazonPaymentsServiceClient(OffAmazonPaymentsServiceConfig config) {
        this.config = config;
    }

    @Override
    public GetOrderReferenceDetailsResponse getOrderReferenceDetails(GetOrderReferenceDetailsRequest request) throws OffAmazonPaymentsServiceException {
        return new GetOrderReferenceDetailsResponse(new GetOrderReferenceDetailsResult(
                find(ORDER_REFERENCES, request.getSellerId(), request.getAmazonOrderReferenceId(), "InvalidOrderReferenceId")));
    }

    @Override
    public SetOrderReferenceDetailsResponse setOrderReferenceDetails(SetOrderReferenceDetailsRequest request) throws OffAmazonPaymentsServiceException {
        final String key = key(request.getSellerId(), require(request.getAmazonOrderReferenceId(), "AmazonOrderReferenceId"));
        final OrderTotal total = request.getOrderReferenceAttributes() == null ? null : request.getOrderReferenceAttributes().getOrderTotal();
        require(total == null ? null : total.getAmount(), "OrderReferenceAttributes.OrderTotal.Amount");
        require(total.getCurrencyCode(), "OrderReferenceAttributes.OrderTotal.CurrencyCode");
        // no buyer widget here: with its amount set the reference is open for authorizations
        final OrderReferenceDetails details = ORDER_REFERENCES.computeIfAbsent(key,
                k -> new OrderReferenceDetails(request.getAmazonOrderReferenceId(), new OrderReferenceStatus("Open"), now()));
        return new SetOrderReferenceDetailsResponse(new SetOrderReferenceDetailsResult(details));
    }

    @Override
    public AuthorizeResponse authorize(AuthorizeRequest request) throws OffAmazonPaymentsServiceException {
        require(request.getAuthorizationReferenceId(), "AuthorizationReferenceId");
        final Price amount = requireAmount(request.getAuthorizationAmount(), "AuthorizationAmount");
        final OrderReferenceDetails order = find(ORDER_REFERENCES, request.getSellerId(), request.getAmazonOrderReferenceId(), "InvalidOrderReferenceId");
        if (!"Open".equals(order.getOrderReferenceStatus().getState())) {
            throw error(400, "InvalidOrderReferenceStatus", "order reference " + order.getAmazonOrderReferenceId() + " is not open");
        }
        // a transaction timeout of 0 asks for a synchronous answer; otherwise the authorization waits
        final boolean synchronous = request.getTransactionTimeout() != null && request.getTransactionTimeout() == 0;
        final AuthorizationDetails details = new AuthorizationDetails(order.getAmazonOrderReferenceId() + "-A" + number(),
                request.getAuthorizationReferenceId(), new Status(synchronous ? "Open" : "Pending"), now(), amount);
        AUTHORIZATIONS.put(key(request.getSellerId(), details.getAmazonAuthorizationId()), details);
        return new AuthorizeResponse(new AuthorizeResult(details));
    }

    @Override
    public GetAuthorizationDetailsResponse getAuthorizationDetails(GetAuthorizationDetailsRequest request) throws OffAmazonPaymentsServiceException {
        return new GetAuthorizationDetailsResponse(new GetAuthorizationDetailsResult(
                find(AUTHORIZATIONS, request.getSellerId(), request.getAmazonAuthorizationId(), "InvalidAuthorizationId")));
    }

    @Override
    public CloseAuthorizationResponse closeAuthorization(CloseAuthorizationRequest request) throws OffAmazonPaymentsServiceException {
        find(AUTHORIZATIONS, request.getSellerId(), request.getAmazonAuthorizationId(), "InvalidAuthorizationId").setAuthorizationStatus(new Status("Closed"));
        return new CloseAuthorizationResponse();
    }

    @Override
    public synchronized CaptureResponse capture(CaptureRequest request) throws OffAmazonPaymentsServiceException {
        require(request.getCaptureReferenceId(), "CaptureReferenceId");
        // The amount is checked only for presence and is never compared with the authorized
        // amount, while the service refuses a capture above it.
        final Price amount = requireAmount(request.getCaptureAmount(), "CaptureAmount");
        final AuthorizationDetails authorization = find(AUTHORIZATIONS, request.getSellerId(), request.getAmazonAuthorizationId(), "InvalidAuthorizationId");
        final String id = authorization.getAmazonAuthorizationId();
        if (!"Open".equals(authorization.getAuthorizationStatus().getState())) {
            throw error(400, "InvalidAuthorizationStatus", "authorization " + id + " is " + authorization.getAuthorizationStatus().getState());
        }
        // an authorization takes one capture and closes with it
        authorization.setAuthorizationStatus(new Status("Closed"));
        // A capture always completes at once here, while the service can also answer Pending or
        // Declined.
        final CaptureDetails details = new CaptureDetails(id.substring(0, id.lastIndexOf("-A")) + "-C" + number(),
                request.getCaptureReferenceId(), new Status("Completed"), now(), amount);
        CAPTURES.put(key(request.getSellerId(), details.getAmazonCaptureId()), details);
        return new CaptureResponse(new CaptureResult(details));
    }

    @Override
    public GetCaptureDetailsResponse getCaptureDetails(GetCaptureDetailsRequest request) throws OffAmazonPaymentsServiceException {
        return new GetCaptureDetailsResponse(new GetCaptureDetailsResult(
                find(CAPTURES, request.getSellerId(), request.getAmazonCaptureId(), "InvalidCaptureId")));
    }

    private <T> T find(Map<String, T> store, String sellerId, String id, String errorCode) throws OffAmazonPaymentsServiceException {
        final T found = store.get(key(sellerId, require(id, "Id")));
        if (found == null) {
            throw error(404, errorCode, "no object with id " + id);
        }
        return found;
    }

    private String key(String sellerId, String id) throws OffAmazonPaymentsServiceException {
        // The stub only checks that both keys are present. The real client signs each request, and
        // the service rejects keys it does not know.
        if (isBlank(config.getAccessKey()) || isBlank(config.getSecretKey())) {
            throw error(403, "InvalidAccessKeyId", "access key and secret key are required");
        }
        return require(sellerId, "SellerId") + '/' + id;
    }

    private static Price requireAmount(Price price, String name) throws OffAmazonPaymentsServiceException {
        require(price == null ? null : price.getAmount(), name + ".Amount");
        require(price.getCurrencyCode(), name + ".CurrencyCode");
        return price;
    }

    private static String require(String value, String name) throws OffAmazonPaymentsServiceException {
        if (isBlank(value)) {
            throw error(400, "MissingParameter", "parameter " + name + " is missing");
        }
        return value;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static OffAmazonPaymentsServiceException error(int status, String code, String message) {
        return new OffAmazonPaymentsServiceException(message, status, code);
    }

    private static String number() {
        return String.format("%07d", NUMBERS.incrementAndGet());
    }

    private static XMLGregorianCalendar now() {
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar(TimeZone.getTimeZone("UTC")));
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }
}
