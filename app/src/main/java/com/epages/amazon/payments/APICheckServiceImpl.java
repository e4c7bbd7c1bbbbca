/*
 * Asks the HTTP connection service for a URL's status code and turns it into a yes or no on
 * whether the Amazon endpoint is reachable, so callers never see the I/O failure itself.
 */
package com.epages.amazon.payments;

import java.io.IOException;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class APICheckServiceImpl implements APICheckService {
    private static final Logger log = LoggerFactory.getLogger(APICheckServiceImpl.class);

    private final HttpConnectionService httpConnectionService;

    @Inject
    public APICheckServiceImpl(HttpConnectionService httpConnectionService) {
        this.httpConnectionService = httpConnectionService;
    }

    @Override
    public boolean isAvailable(String url) {
        int code;
        try {
            code = httpConnectionService.getAmazonResponseCode(url);
        } catch (IOException e) {
            log.error("Amazon API check: {} does not answer", url, e);
            // The failure is logged with the URL and its stack trace, then reported as unavailable
            // instead of thrown.
            return false;
        }
        // Any other status, for example 500 or 301, yields false.
        return code == 200 || code == 403 || code == 404;
    }
}
