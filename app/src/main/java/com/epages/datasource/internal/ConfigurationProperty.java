/*
 * Names the keys of a store's database file for the master and slave connections. getKey gives
 * each key as section.name for configuration lookups.
 */
package com.epages.datasource.internal;

/**
 * Keys of a Database.d/&lt;store&gt;.conf file (INI: [MasterConnection] / [SlaveConnection] sections).
 */
enum ConfigurationProperty {
  /**
   * Master and slave have the same four keys, so the two groups differ only in the section prefix.
   */
  MASTERCONNECTION_ACTIVE("MasterConnection.Active"),
  MASTERCONNECTION_DATASOURCE("MasterConnection.DataSource"),
  MASTERCONNECTION_USERNAME("MasterConnection.Username"),
  MASTERCONNECTION_PASSWORD("MasterConnection.Password"),
  SLAVECONNECTION_ACTIVE("SlaveConnection.Active"),
  SLAVECONNECTION_DATASOURCE("SlaveConnection.DataSource"),
  SLAVECONNECTION_USERNAME("SlaveConnection.Username"),
  SLAVECONNECTION_PASSWORD("SlaveConnection.Password");

  private final String key;

  ConfigurationProperty(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }
}
