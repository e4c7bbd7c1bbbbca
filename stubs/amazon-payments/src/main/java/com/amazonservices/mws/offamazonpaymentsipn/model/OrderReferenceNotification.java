// Stand-in for the Amazon payments notification (IPN) model: the members the program calls.
package com.amazonservices.mws.offamazonpaymentsipn.model;

import com.amazonservices.mws.offamazonpaymentsipn.notifications.INotification;
import com.amazonservices.mws.offamazonpaymentsipn.notifications.NotificationType;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "OrderReferenceNotification")
public class OrderReferenceNotification implements INotification {

    @XmlElement(name = "OrderReference")
    private OrderReference orderReference;

    public OrderReference getOrderReference() {
        return orderReference;
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.OrderReferenceNotification;
    }
}
