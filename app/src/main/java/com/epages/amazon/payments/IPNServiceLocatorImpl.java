/*
 * Finds the notification service for a type by a linear scan over the injected set of services.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpaymentsipn.notifications.NotificationType;

import java.util.Set;

import javax.inject.Inject;

final class IPNServiceLocatorImpl implements IPNServiceLocator {

    private final Set<IPNService> services;

    @Inject
    public IPNServiceLocatorImpl(Set<IPNService> services) {
        this.services = services;
    }

    @Override
    public IPNService get(NotificationType type) {
        for (IPNService service : services) {
            // The first match wins, so with two services for one type the set's iteration order
            // decides.
            if (service.getNotificationType() == type) {
                return service;
            }
        }
        // An empty set or an unmatched type always ends here.
        throw new IllegalArgumentException("no service for notification type " + type);
    }
}
