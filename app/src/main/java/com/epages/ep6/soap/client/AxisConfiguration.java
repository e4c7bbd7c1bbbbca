/*
 * Pushes two HTTP connection limits from the injected configuration into process-wide Axis
 * properties, as a side effect of construction.
 */
package com.epages.ep6.soap.client;

import javax.inject.Inject;

import org.apache.axis.AxisProperties;
import org.apache.commons.configuration.Configuration;

final class AxisConfiguration {

	private static final String MAX_CONNECTIONS = "ServiceApiSoap.maxConnections";
	private static final String MAX_CONNECTIONS_PER_HOST = "ServiceApiSoap.maxConnectionsPerHost";

	@Inject
	public AxisConfiguration(final Configuration config) {
		// A missing key yields null from getString, which is handed on unchanged.
		AxisProperties.setProperty("axis.http.client.maximum.total.connections", config.getString(MAX_CONNECTIONS));
		AxisProperties.setProperty("axis.http.client.maximum.connections.per.host", config.getString(MAX_CONNECTIONS_PER_HOST));
	}
}
