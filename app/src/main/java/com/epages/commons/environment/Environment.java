package com.epages.commons.environment;

/***************************************************************************
 *
 * Enumeration contains all of our system environment variables
 *
 */

public enum Environment
{
  /**
   * Each constant names one environment variable of the system.
   */
  EPAGES_CONFIG,
  EPAGES_WEBROOT,
  EPAGES_SHARED,
  /** defines the local directory of the Cartridges.xml.
  */
  EPAGES_CARTRIDGES,
  EPAGESJ_CONFIG,
  EPAGESJ,
  EPAGES_SSL_PROXY
}
