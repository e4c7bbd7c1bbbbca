package com.epages.datasource.internal;

/**
 * One connection entry of a store's Database.d file.
 */
interface ConnectionProperties {

  String getHost();

  int getPort();

  String getDatabase();

  String getUsername();

  String getPassword();
}
