// Stand-in for the Amazon payments notification (IPN) parser's error.
package com.amazonservices.mws.offamazonpaymentsipn;

public class NotificationsException extends Exception {

    public NotificationsException(String message, Throwable cause) {
        super(message, cause);
    }
}
