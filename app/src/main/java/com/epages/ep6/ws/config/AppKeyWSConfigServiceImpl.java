package com.epages.ep6.ws.config;

import com.epages.plugin.Storename;

import de.epages.ws.WebServiceConfiguration;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import org.apache.commons.configuration.Configuration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class AppKeyWSConfigServiceImpl implements WebServiceConfigurationService {

    private static final Logger log = LoggerFactory.getLogger(AppKeyWSConfigServiceImpl.class);

    private static final char SEPARATOR = '\u0001';

    private final Provider<String> ep6SiteProvider;
    private final Configuration csvConfig;
    private final WebServiceConfigurationService simpleConfigService;

    @Inject
    public AppKeyWSConfigServiceImpl(final @Named("csv") Configuration csvConfig, @Storename final Provider<String> ep6SiteProvider,
                                     @Named("simple") final WebServiceConfigurationService simpleConfigService) {
        this.csvConfig = csvConfig;
        this.ep6SiteProvider = ep6SiteProvider;
        this.simpleConfigService = simpleConfigService;
    }

    @Override
    public WebServiceConfiguration get(String shopId) {
        final String storeName = this.ep6SiteProvider.get();
        log.debug("trying to get webservice config for store: {} and shopId {}", storeName, shopId);

        final WebServiceConfiguration simpleWSConfig = this.simpleConfigService.get(shopId);
        final String[] values = this.retrieveValues(storeName);
        final String username = this.getUsername(simpleWSConfig, values);
        final String password = this.getPassword(simpleWSConfig, values);

        return new WebServiceConfigImpl(username, password, simpleWSConfig.getWebserviceURL());
    }

    private String[] retrieveValues(String storeName) {
        final String[] values = this.csvConfig.getStringArray(storeName);
        log.debug("using csv config");

        if (values != null && values.length >= 3) {
            return values;
        }
        throw new WebServiceConfigurationException("Web Service client configuration error");
    }

    /***
     *
     * Returns the appKey with the username if the appKey exists.
     *
     */
    private String getUsername(final WebServiceConfiguration wsConfig, String[] values) {
        String result = wsConfig.getUsername();
        if (values.length == 5) {
            result += (SEPARATOR + values[3]);
        }
        return result;
    }

    /***
     *
     * Returns the appKey with the password if the appKey exists.
     *
     */
    private String getPassword(final WebServiceConfiguration wsConfig, String[] values) {
        String result = wsConfig.getPassword();
        if (values.length == 5) {
            result += (SEPARATOR + values[4]);
        }
        return result;
    }
}
