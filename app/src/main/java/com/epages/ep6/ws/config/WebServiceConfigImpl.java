/*
 * Immutable holder returned by every configuration service in the package. Username, password and
 * URL are stored as passed in, with no checks, so null or empty values reach callers unchanged.
 * The app-key service passes username and password already joined with its separator character.
 */
package com.epages.ep6.ws.config;

import de.epages.ws.WebServiceConfiguration;

import java.net.URL;

import javax.annotation.concurrent.Immutable;

@Immutable
final class WebServiceConfigImpl implements WebServiceConfiguration {

    private final String username;
    private final String password;
    private final URL webServiceURL;

    public WebServiceConfigImpl(final String username, final String password, final URL webServiceURL) {
        this.username = username;
        this.password = password;
        this.webServiceURL = webServiceURL;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public URL getWebserviceURL() {
        return webServiceURL;
    }
}
