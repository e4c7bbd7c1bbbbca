/*
 * Reads one connection entry of a store's configuration: the DataSource string, the username and
 * the password, under the keys passed in. The database name is cut from the DataSource string, and
 * host and port come from the base class. The public constructor picks the master keys, and the
 * slave subclass passes its own.
 */
package com.epages.datasource.internal;

import com.epages.commons.regex.RegExMatcher;

import java.util.regex.Pattern;

import org.apache.commons.configuration.Configuration;

/**
 * The [MasterConnection] entry, e.g. DataSource = dbi:mysql:database=store;host=db1;port=3306.
 */
class MasterConnectionProperties extends AbstractBaseConnectionProperties {

  /**
   * Captures everything up to the next semicolon, e.g. store from database=store;host=db1.
   */
  private static final Pattern DATABASE_PATTERN = Pattern.compile("database=([^;]+)");

  private final ConfigurationProperty dataSource;
  private final ConfigurationProperty username;
  private final ConfigurationProperty password;

  public MasterConnectionProperties(Configuration config) {
    this(config, ConfigurationProperty.MASTERCONNECTION_DATASOURCE, ConfigurationProperty.MASTERCONNECTION_USERNAME,
        ConfigurationProperty.MASTERCONNECTION_PASSWORD);
  }

  MasterConnectionProperties(Configuration config, ConfigurationProperty dataSource, ConfigurationProperty username,
      ConfigurationProperty password) {
    super(config);
    this.dataSource = dataSource;
    this.username = username;
    this.password = password;
  }

  @Override
  protected String getDataSource() {
    return getConfiguration().getString(dataSource.getKey());
  }

  @Override
  public String getDatabase() {
    return RegExMatcher.getSingleMatchingValue(DATABASE_PATTERN, getDataSource());
  }

  @Override
  public String getUsername() {
    // Unlike the password, the username gets no default.
    return getConfiguration().getString(username.getKey());
  }

  @Override
  public String getPassword() {
    // A missing password becomes an empty string rather than null.
    return getConfiguration().getString(password.getKey(), "");
  }
}
