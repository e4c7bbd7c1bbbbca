// Stand-in for the Amazon payments notification (IPN) model: the members the program calls.
package com.amazonservices.mws.offamazonpaymentsipn.model;

import com.amazonservices.mws.offamazonpaymentsipn.notifications.INotification;
import com.amazonservices.mws.offamazonpaymentsipn.notifications.NotificationType;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "AuthorizationNotification")
public class AuthorizationNotification implements INotification {

    @XmlElement(name = "AuthorizationDetails")
    private AuthorizationDetails authorizationDetails;

    public AuthorizationDetails getAuthorizationDetails() {
        return authorizationDetails;
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.AuthorizationNotification;
    }
}
