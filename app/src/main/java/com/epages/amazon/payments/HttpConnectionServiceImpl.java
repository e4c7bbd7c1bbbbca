/*
 * Sends a plain GET to a URL and returns the HTTP status code, logging an error for any code other
 * than 200, 403 and 404.
 */
package com.epages.amazon.payments;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class HttpConnectionServiceImpl implements HttpConnectionService {
    private static final Logger log = LoggerFactory.getLogger(HttpConnectionServiceImpl.class);

    @Override
    public int getAmazonResponseCode(String url) throws MalformedURLException, IOException {
        // A malformed url throws MalformedURLException; network failures in connect or
        // getResponseCode reach the caller as IOException.
        URL amazonURL = new URL(url);

        HttpURLConnection con = (HttpURLConnection) amazonURL.openConnection();

        con.setRequestMethod("GET");
        con.setRequestProperty("Content-Type", "text/plain");
        con.setRequestProperty("charset", "utf-8");
        con.connect();

        // only status codes other than 200, 403 and 404 are logged as errors
        if (!(con.getResponseCode() == 200 || con.getResponseCode() == 403 || con.getResponseCode() == 404)) {
            log.error("Amazon checkSF: unknown error found! error code -" + con.getResponseCode() + " error message - " + con.getResponseMessage());
        }
        // HttpURLConnection keeps the status after the first read, so the repeated getResponseCode
        // calls do not resend the request.
        final int responseCode = con.getResponseCode();
        con.disconnect();
        return responseCode;
    }
}
