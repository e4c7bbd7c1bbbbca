package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpaymentsipn.notifications.NotificationType;

interface IPNServiceLocator {

    /**
     * The service for the notification type; a type without one throws IllegalArgumentException.
     */
    IPNService get(NotificationType type);
}
