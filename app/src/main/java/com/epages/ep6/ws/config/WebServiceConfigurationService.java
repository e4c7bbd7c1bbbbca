/*
 * Returns the username, password and URL of the web service for one shop id.
 */
package com.epages.ep6.ws.config;

import de.epages.ws.WebServiceConfiguration;

public interface WebServiceConfigurationService {
    WebServiceConfiguration get(String shopId);
}
