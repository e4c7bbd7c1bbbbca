/*
 * Base for connection properties that read host and port from a semicolon-separated data source
 * string supplied by subclasses, falling back to localhost and 3306.
 */
package com.epages.datasource.internal;

import com.epages.commons.regex.RegExMatcher;

import java.util.regex.Pattern;

import org.apache.commons.configuration.Configuration;

abstract class AbstractBaseConnectionProperties implements ConnectionProperties {

  protected static final Pattern HOST_PATTERN = Pattern.compile("host=([^;]+)");
  protected static final Pattern PORT_PATTERN = Pattern.compile("port=([^;]+)");

  public static final int DEFAULT_MYSQL_PORT = 3306;
  public static final String CONNECTION_HOST_DEFAULT = "localhost";
  
  private final Configuration config;

  /**
   * One per properties object, so each object logs the socket warning at most once.
   */
  private final UnixDomainSocketWarning unixDomainSocketWarning = new UnixDomainSocketWarning();
  
  public AbstractBaseConnectionProperties(Configuration config) {
    this.config = config;
  }

  protected Configuration getConfiguration() {
    return config;
  }
  
  protected abstract String getDataSource();
  
  @Override
  public String getHost() {
    String datasource = getDataSource();
    // A null data source yields null, not the default host; a string without host=, such as
    // socket=/tmp/x, gets localhost and may trigger the warning.
    if (datasource == null) return null;
    String host = RegExMatcher.getSingleMatchingValue(HOST_PATTERN, datasource);
    if (host == null) {
      unixDomainSocketWarning.warnIfUnixDomainSocket(datasource);
    }
    return host == null ? CONNECTION_HOST_DEFAULT : host;
  }
  
  @Override
  public int getPort() {
    final String datasource = getDataSource();
    // A null data source becomes port 0, a missing port= becomes 3306, and a value such as
    // port=abc makes parseInt throw NumberFormatException.
    final String port = datasource == null ? "0" : RegExMatcher.getSingleMatchingValue(PORT_PATTERN, datasource); 
    return port == null ? DEFAULT_MYSQL_PORT : Integer.parseInt(port);
  }
}
