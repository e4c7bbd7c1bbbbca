/*
 * Handles order-reference notifications for a shop. It checks that the notification is the right
 * kind, converts its order reference into an OrderReferenceInfo with the injected converter, and
 * POSTs that as JSON to the shop's "payments/amazon/notifications/order" endpoint. The result is
 * encoded as an int: 0 when the shop answers 204, -1 when the notification is rejected, and -2 for
 * any other reply status.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpaymentsipn.model.OrderReference;
import com.amazonservices.mws.offamazonpaymentsipn.model.OrderReferenceNotification;
import com.amazonservices.mws.offamazonpaymentsipn.notifications.INotification;
import com.amazonservices.mws.offamazonpaymentsipn.notifications.NotificationType;
import com.epages.ep6.rest.client.InvocationBuilderFactory;

import javax.inject.Inject;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation.Builder;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.convert.converter.Converter;

final class IPNOrderReferenceService implements IPNService {

	private final static Logger log = LoggerFactory.getLogger(IPNOrderReferenceService.class);

    private final InvocationBuilderFactory invocationBuilderFactory;
    /**
     * Maps the notification's library OrderReference model onto the JSON body sent to the shop.
     */
    private final Converter<OrderReference, OrderReferenceInfo> converter;

    @Inject
    public IPNOrderReferenceService(InvocationBuilderFactory invocationBuilderFactory,
            Converter<OrderReference, OrderReferenceInfo> converter) {
        this.invocationBuilderFactory = invocationBuilderFactory;
        this.converter = converter;
    }

    @Override
    public int execute(String shopId, INotification notification) {
    	// checkPreconditions returns true when the notification must be rejected, so this branch
    	// is the failure path.
    	if(checkPreconditions(notification)){
    		log.error("unknown notification type {}", notification.toString());
            return -1;
    	}
        // The instanceof check in checkPreconditions ensures this cast cannot fail once that check
        // has passed.
        OrderReferenceInfo orderReferenceInfo = converter.convert(((OrderReferenceNotification) notification).getOrderReference());
        // The factory binds the request to the given shop, so each notification is delivered to
        // the shop it was received for.
        Builder builder = this.invocationBuilderFactory.create(shopId, "payments/amazon/notifications/order");
        Entity<OrderReferenceInfo> entity = Entity.entity(orderReferenceInfo, MediaType.APPLICATION_JSON);
        Response resp = builder.buildPost(entity).invoke();
        // The reply's entity is not read: closing releases its connection, the status stays.
        resp.close();
        // Only 204 counts as success; even a 200 reply yields -2.
        return Response.Status.NO_CONTENT.getStatusCode() == resp.getStatus() ? 0 : -2;
    }

    private boolean checkPreconditions(INotification notification) {
        // Both the declared type tag and the runtime class must match. A notification tagged
        // OrderReferenceNotification but of another class is still rejected.
        return notification.getNotificationType() != getNotificationType() || !(notification instanceof OrderReferenceNotification);
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.OrderReferenceNotification;
    }

}
