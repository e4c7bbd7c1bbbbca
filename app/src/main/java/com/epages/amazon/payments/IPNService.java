package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpaymentsipn.notifications.INotification;
import com.amazonservices.mws.offamazonpaymentsipn.notifications.NotificationType;

/**
 * Hands one type of payment notification on to the shop.
 */
interface IPNService {

    /**
     * Returns 0 when the shop took the notification, a negative number otherwise.
     */
    int execute(String shopId, INotification notification);

    NotificationType getNotificationType();
}
