/*
 * Reads EP6 web service settings from the injected "ep6" configuration and returns them as login,
 * password and a store-specific proxy URL. The URL comes from a template that gets a query
 * parameter and has its placeholders filled; a missing system domain throws
 * WebServiceConfigurationException.
 */
package com.epages.ep6.ws.config;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.configuration.Configuration;

final class Ep6WsConfigurationImpl implements Ep6WsConfiguration {

    static final String EP6_WS_SYSTEM_DOMAIN = "DE_EPAGES::Object.SystemDomainName";
    static final String EP6_WS_PROXY = "DE_EPAGES::Store.DefaultWebServiceProxy";
    static final String EP6_WS_LOGIN = "DE_EPAGES::Store.DefaultWebServiceLogin";
    static final String EP6_WS_PASSWORD = "DE_EPAGES::Store.DefaultWebServicePassword";

    private final Configuration config;

    @Inject
    public Ep6WsConfigurationImpl(@Named("ep6") final Configuration config) {
        this.config = config;
    }

    private String getProxy(String storename) {
        // The parameter is added before the placeholders are filled, so FallbackWSConfigService
        // finds it already present and does not append it again.
        String proxy = this.config.getString(EP6_WS_PROXY) + "?useGuidAsPath=1";
        String systemDomain = this.config.getString(EP6_WS_SYSTEM_DOMAIN);
        // Only the system domain is required here; a missing login or password comes back as null.
        if (systemDomain == null) {
            throw new WebServiceConfigurationException("Web Service client configuration error");
        }
        // The "_SystemDomainName_" and "_Store_" placeholders in the proxy template are filled
        // with the system domain and the store name.
        return proxy.replace("_SystemDomainName_", systemDomain).replace("_Store_", storename);
    }

    private String getLogin() {
        return this.config.getString(EP6_WS_LOGIN);
    }

    private String getPassword() {
        return this.config.getString(EP6_WS_PASSWORD);
    }

    @Override
    public String[] getStringArrayValues(String storename) {
        // FallbackWSConfigService reads these by position: 0 login, 1 password, 2 URL.
        String[] values = new String[3];
        values[0] = getLogin();
        values[1] = getPassword();
        values[2] = getProxy(storename);

        return values;
    }
}
