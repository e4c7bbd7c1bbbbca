/*
 * Handles capture notifications. It rejects anything that is not a CaptureNotification of the
 * capture type, converts the capture details into the application's CaptureDetails, and posts them
 * as JSON to the shop's capture-notification path. execute returns -1 for a rejected notification,
 * -2 when the reply is not 204 No Content, and 0 on success. The plugin registers it in the
 * IPNService set.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpaymentsipn.model.CaptureNotification;
import com.amazonservices.mws.offamazonpaymentsipn.notifications.INotification;
import com.amazonservices.mws.offamazonpaymentsipn.notifications.NotificationType;
import com.epages.ep6.rest.client.InvocationBuilderFactory;

import javax.inject.Inject;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.convert.converter.Converter;

final class IPNCaptureService implements IPNService {
    private static final Logger log = LoggerFactory.getLogger(IPNCaptureService.class);

    private final InvocationBuilderFactory invocationBuilderFactory;
    private final Converter<com.amazonservices.mws.offamazonpaymentsipn.model.CaptureDetails,
        CaptureDetails> converter;

    @Inject
    public IPNCaptureService(
        InvocationBuilderFactory invocationBuilderFactory,
        Converter<com.amazonservices.mws.offamazonpaymentsipn.model.CaptureDetails,
            CaptureDetails> converter) {
        this.invocationBuilderFactory = invocationBuilderFactory;
        this.converter = converter;
    }

    @Override
    public int execute(String shopId, INotification notification) {

        // checkPreconditions returns true when the notification must be rejected, so true here
        // means failure.
        if(checkPreconditions(notification)){
            log.error("unknown notification type {}", notification.toString());
            return -1;
        }

        // The cast is guarded by checkPreconditions, which has already rejected anything that is
        // not a CaptureNotification.
        CaptureDetails captureDetailsConv = converter.convert(((CaptureNotification)notification).getCaptureDetails());
        Invocation.Builder builder = invocationBuilderFactory.create(shopId, "payments/amazon/notifications/capture");
        Entity<CaptureDetails> entity = Entity.entity(captureDetailsConv, "application/json");
        Response resp = builder.buildPost(entity).invoke();
        // The reply's entity is not read: closing releases its connection, the status stays.
        resp.close();

        // Any status other than 204 counts as failure, including 200 and the other 2xx codes.
        if (Response.Status.NO_CONTENT.getStatusCode() != resp.getStatus()) {
            return -2;
        }
        return 0;
    }

    private boolean checkPreconditions(INotification notification) {
        // The declared type and the runtime class must both match; the instanceof check is what
        // makes the later cast in execute hold.
        return (notification.getNotificationType() != getNotificationType() || !(notification instanceof CaptureNotification));
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.CaptureNotification ;
    }

}
