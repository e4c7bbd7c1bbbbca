/*
 * Turns a data source name into connection properties by loading an INI file named after it and
 * picking slave or master properties from its active flags. The file is first looked for under
 * Database.d in the configured ep6 directory, then loaded by relative name, which the log reports
 * as a classpath search. Load failures are rethrown as unchecked configuration exceptions.
 */
package com.epages.datasource.internal;

import com.epages.configuration.file.EPagesJDirConfiguration;

import java.io.File;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.ConfigurationRuntimeException;
import org.apache.commons.configuration.HierarchicalINIConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class ConnectionConfigurator implements Configurator<ConnectionProperties> {

  private static final Logger log = LoggerFactory.getLogger(ConnectionConfigurator.class);
  private static final String DATABASE_DIR = "Database.d";
  
  private final File databaseDir;
  
  @Inject
  public ConnectionConfigurator(EPagesJDirConfiguration configuration) {
    this.databaseDir = new File(configuration.getEp6ConfigDir(), DATABASE_DIR);
  }

  @Override
  public ConnectionProperties get(String dsName) {
    final Configuration configuration = getConfiguration(dsName);
    // Slave is checked first, so a file marking both active gives slave properties; a missing or
    // zero flag counts as inactive, and if neither is active the method throws.
    if (isSlave(configuration)) {
      return new SlaveConnectionProperties(configuration);
    } 
    if (isMaster(configuration)) {
      return new MasterConnectionProperties(configuration);
    } 
    throw new ConfigurationRuntimeException("no active Master or Slave database entry /"+DATABASE_DIR+"/ "+dsName+".conf");
  }
  
  private boolean isSlave(Configuration config) {
    return config.getInt(ConfigurationProperty.SLAVECONNECTION_ACTIVE.getKey() ,0) != 0;
  }

  private boolean isMaster(Configuration config) {
    return config.getInt(ConfigurationProperty.MASTERCONNECTION_ACTIVE.getKey(),0) != 0;
  }

  private Configuration getConfiguration(String dsName) {
    // For example, dsName Store is looked for at <ep6 config dir>/Database.d/Store.conf, then as
    // Database.d/Store.conf.
    final File configFile = new File(databaseDir, dsName + ".conf");
    try {
      if (configFile.exists()) {
        log.info("loading config file {}", configFile);
        return new HierarchicalINIConfiguration(configFile);
      }
      log.info("config file {} does not exist. Searching on the classpath...", configFile);
      return new HierarchicalINIConfiguration(DATABASE_DIR+"/"+ dsName + ".conf");
    } catch (ConfigurationException e) {
      throw new ConfigurationRuntimeException("cannot load configuration file", e);
    }
  }
}
