/*
 * Logs a warning when a data source string has a socket= value, at most once per instance, and
 * returns whether it warned this call.
 */
package com.epages.datasource.internal;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class UnixDomainSocketWarning {

  private static final Logger log = LoggerFactory.getLogger(UnixDomainSocketWarning.class);

  private static final Pattern UNIXSOCKET_PATTERN = Pattern.compile("socket=([^;]+)");
  
  private final AtomicBoolean warned = new AtomicBoolean(false);
  
  public UnixDomainSocketWarning() {
    super();
  }

  public boolean warnIfUnixDomainSocket(String datasource) {
    // only warn once per instance
    if (RegExMatcher.getSingleMatchingValue(UNIXSOCKET_PATTERN, datasource) != null && !warned.getAndSet(true)) {
      log.warn("Unix Domain Sockets not supported. Invalid database configuration: [{}]", datasource);
      log.warn("We will fallback on {}:{}", AbstractBaseConnectionProperties.CONNECTION_HOST_DEFAULT, AbstractBaseConnectionProperties.DEFAULT_MYSQL_PORT);
      return true;
    }
    return false;
  }

}
