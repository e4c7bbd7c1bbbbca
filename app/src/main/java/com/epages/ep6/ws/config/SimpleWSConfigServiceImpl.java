/*
 * Builds web service settings for a shop straight from the "csv" configuration. The store name
 * from the injected provider selects the row. Entries 0, 1 and 2 become username, password and
 * URL, with the store name in the URL's last path segment swapped for the shop id. A missing row,
 * a short row or a bad URL ends in WebServiceConfigurationException, which propagates through the
 * app-key service to the fallback service's catch. Unlike the fallback path, this path adds no
 * useGuidAsPath flag.
 */
package com.epages.ep6.ws.config;

import com.epages.plugin.Storename;

import de.epages.ws.WebServiceConfiguration;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import org.apache.commons.configuration.Configuration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class SimpleWSConfigServiceImpl implements WebServiceConfigurationService {

    private static final Logger log = LoggerFactory.getLogger(AppKeyWSConfigServiceImpl.class);

    private final Provider<String> ep6SiteProvider;
    private final Configuration csvConfig;

    @Inject
    public SimpleWSConfigServiceImpl(final @Named("csv") Configuration csvConfig, @Storename final Provider<String> ep6SiteProvider) {
        this.csvConfig = csvConfig;
        this.ep6SiteProvider = ep6SiteProvider;
    }

    @Override
    public WebServiceConfiguration get(String shopId) {
        final String storeName = this.ep6SiteProvider.get();
        log.debug("trying to get webservice config for store: {} and shopId {}", storeName, shopId);

        final String[] values = this.retrieveValues(storeName);
        final String username = this.getUsername(values);
        final String password = this.getPassword(values);
        final URL webServiceURL = this.getWebServiceURL(shopId, storeName, values);

        return new WebServiceConfigImpl(username, password, webServiceURL);
    }

    private String[] retrieveValues(String storeName) {
        final String[] values = this.csvConfig.getStringArray(storeName);
        log.debug("using csv config");
        // At least three entries are required. Longer rows, such as the five-entry rows the
        // app-key service reads, pass through unchanged.
        if (values != null && values.length >= 3) {
            return values;
        }
        throw new WebServiceConfigurationException("Web Service client configuration error");
    }

    /***
     *
     * Throws an exception if the username value is missing.
     *
     * @return the webservice user
     */
    private String getUsername(final String[] values) {
        checkArgument(values, 0);
        return values[0];
    }

    /***
     *
     * @param values a String array containing all the necessary values
     * @return the webservice password
     */
    private String getPassword(final String[] values) {
        // Index 1 exists because retrieveValues required at least three entries.
        return values[1];
    }

    private URL getWebServiceURL(String shopId, String storeName, final String[] values) {
        checkArgument(values, 2);

        try {
            // The store name that starts the last path segment of the configured URL is replaced
            // by the shop id; the host and other path parts stay as they are.
            return new URL(values[2].replaceFirst("/" + Pattern.quote(storeName) + "(?=[^/]*$)", "/" + Matcher.quoteReplacement(shopId)));
        } catch (MalformedURLException e) {
            throw new WebServiceConfigurationException("Web Service client configuration error", e);
        }
    }

    /**
     * Throws when the array or the entry at pos is null; pos must lie inside the array, or an
     * index error results.
     */
    private void checkArgument(final String[] values, int pos) {
        if (values == null || values[pos] == null) {
            throw new WebServiceConfigurationException("Web Service client configuration error");
        }
    }
}
