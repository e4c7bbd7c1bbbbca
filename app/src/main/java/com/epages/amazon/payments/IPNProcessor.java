package com.epages.amazon.payments;

import java.util.Map;

interface IPNProcessor {

    /**
     * Reads the raw notification and hands it to the service for its type; returns that service's
     * result.
     */
    int execute(String shopId, Map<String, String> headers, String body);
}
