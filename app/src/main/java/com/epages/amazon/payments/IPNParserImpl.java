/*
 * Adapts Amazon's notification parser to IPNParser, turning its checked parse failure into an
 * unchecked one.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpaymentsipn.INotificationParser;
import com.amazonservices.mws.offamazonpaymentsipn.NotificationsException;
import com.amazonservices.mws.offamazonpaymentsipn.notifications.INotification;

import java.util.Map;

import javax.inject.Inject;

final class IPNParserImpl implements IPNParser {

    private final INotificationParser parser;

    @Inject
    public IPNParserImpl(INotificationParser parser) {
        this.parser = parser;
    }

    @Override
    public INotification parse(Map<String, String> headers, String body) {
        try {
            return parser.parseRawMessage(headers, body);
        } catch (NotificationsException e) {
            // The message and cause are kept, so the parse error stays visible while callers need
            // no throws clause.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
