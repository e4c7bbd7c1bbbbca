// Stand-in for the Amazon payments notification (IPN) type: the members the program calls.
package com.amazonservices.mws.offamazonpaymentsipn.notifications;

public interface INotification {

    NotificationType getNotificationType();
}
