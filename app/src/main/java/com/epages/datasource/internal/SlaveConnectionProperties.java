package com.epages.datasource.internal;

import org.apache.commons.configuration.Configuration;

/**
 * The [SlaveConnection] entry, with the same keys as the master entry.
 */
final class SlaveConnectionProperties extends MasterConnectionProperties {

  public SlaveConnectionProperties(Configuration config) {
    super(config, ConfigurationProperty.SLAVECONNECTION_DATASOURCE, ConfigurationProperty.SLAVECONNECTION_USERNAME,
        ConfigurationProperty.SLAVECONNECTION_PASSWORD);
  }
}
