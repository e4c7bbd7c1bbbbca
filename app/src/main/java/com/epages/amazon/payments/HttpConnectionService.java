package com.epages.amazon.payments;

import java.io.IOException;
import java.net.MalformedURLException;

interface HttpConnectionService {

    /**
     * Requests the URL with GET and returns the HTTP status of the answer.
     */
    int getAmazonResponseCode(String url) throws MalformedURLException, IOException;
}
