/*
 * Handles one incoming payment notification for a shop: it parses the raw headers and body, looks
 * up the service for the notification's type, and runs that service. A parse failure or an unknown
 * type escapes as IllegalArgumentException before any service runs.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpaymentsipn.notifications.INotification;

import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class IPNProcessorImpl implements IPNProcessor {
    private static final Logger log = LoggerFactory.getLogger(IPNProcessorImpl.class);

    private final IPNParser parser;
    private final IPNServiceLocator locator;

    @Inject
    public IPNProcessorImpl(IPNParser parser, IPNServiceLocator locator) {
        this.parser = parser;
        this.locator = locator;
    }

    @Override
    public int execute(String shopId, Map<String, String> headers, String body) {
        INotification notification = parser.parse(headers, body);
        int result = locator.get(notification.getNotificationType()).execute(shopId, notification);
        // Any nonzero result counts as not delivered; it is logged with the type and shop, and
        // still returned to the caller.
        if (result != 0) {
            log.error("{} for shop {} not delivered: {}", notification.getNotificationType(), shopId, result);
        }
        return result;
    }
}
