// Stand-in for the Amazon payments notification (IPN) types the program handles.
package com.amazonservices.mws.offamazonpaymentsipn.notifications;

public enum NotificationType {
    OrderReferenceNotification, AuthorizationNotification, CaptureNotification
}
