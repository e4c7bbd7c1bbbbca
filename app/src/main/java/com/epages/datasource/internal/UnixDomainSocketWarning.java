package com.epages.datasource.internal;

import com.epages.commons.regex.RegExMatcher;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Unix Domain Sockets not supported ATM ...
 */
final class UnixDomainSocketWarning {
    private static final Logger log = LoggerFactory.getLogger(UnixDomainSocketWarning.class);
    /**
     * Takes the value after "socket=" up to the next semicolon or the end of the string.
     */
    private static final Pattern UNIXSOCKET_PATTERN = Pattern.compile("socket=([^;]+)");

    private final AtomicBoolean warned = new AtomicBoolean(false);

    public UnixDomainSocketWarning() {
    }

    public boolean warnIfUnixDomainSocket(String datasource) {
        // The flag is set only once a socket is found, so only the first socket datasource warns
        // and returns true.
        if (RegExMatcher.getSingleMatchingValue(UNIXSOCKET_PATTERN, datasource) != null && !warned.getAndSet(true)) {
            log.warn("Unix Domain Sockets not supported. Invalid database configuration: [{}]", datasource);
            log.warn("We will fallback on {}:{}", AbstractBaseConnectionProperties.CONNECTION_HOST_DEFAULT, AbstractBaseConnectionProperties.DEFAULT_MYSQL_PORT);
            return true;
        }
        return false;
    }
}
