// Stand-in for the Amazon payments notification (IPN) parser interface.
package com.amazonservices.mws.offamazonpaymentsipn;

import com.amazonservices.mws.offamazonpaymentsipn.notifications.INotification;

import java.util.Map;

public interface INotificationParser {

    INotification parseRawMessage(Map<String, String> headers, String body) throws NotificationsException;
}
