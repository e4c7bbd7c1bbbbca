package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpaymentsipn.notifications.INotification;

import java.util.Map;

interface IPNParser {

    /**
     * Reads a raw notification; one that cannot be read throws IllegalArgumentException.
     */
    INotification parse(Map<String, String> headers, String body);
}
