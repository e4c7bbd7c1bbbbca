// Stand-in for the Amazon payments notification (IPN) model: the members the program calls.
package com.amazonservices.mws.offamazonpaymentsipn.model;

import com.amazonservices.mws.offamazonpaymentsipn.notifications.INotification;
import com.amazonservices.mws.offamazonpaymentsipn.notifications.NotificationType;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "CaptureNotification")
public class CaptureNotification implements INotification {

    @XmlElement(name = "CaptureDetails")
    private CaptureDetails captureDetails;

    public CaptureDetails getCaptureDetails() {
        return captureDetails;
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.CaptureNotification;
    }
}
