/*
 * Chooses web service settings for a shop. The app-key service is tried first, and when it throws
 * WebServiceConfigurationException, the values stored for the current store in Ep6WsConfiguration
 * are used instead. In the fallback, entries 0 to 2 give username, password and URL. The URL is
 * rewritten so its last path segment names the shop id and carries the useGuidAsPath query flag.
 */
package com.epages.ep6.ws.config;

import com.epages.plugin.Storename;

import de.epages.ws.WebServiceConfiguration;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Uses the AppKey configuration and falls back to the EP6 ini configuration if it is not available.
 *
 */
final class FallbackWSConfigService implements WebServiceConfigurationService {

    private static final Logger log = LoggerFactory.getLogger(FallbackWSConfigService.class);

    private final Provider<String> ep6SiteProvider;
    private final AppKeyWSConfigServiceImpl wsConfig;
    private final Ep6WsConfiguration storeConfig;

    @Inject
    public FallbackWSConfigService(@Storename final Provider<String> ep6SiteProvider, final AppKeyWSConfigServiceImpl wsConfig,
                                   final Ep6WsConfiguration storeConfig) {
        this.ep6SiteProvider = ep6SiteProvider;
        this.wsConfig = wsConfig;
        this.storeConfig = storeConfig;
    }

    @Override
    public WebServiceConfiguration get(String shopId) {
        try {
            return this.wsConfig.get(shopId);
        } catch (final WebServiceConfigurationException e) {
            return this.fallbackConfig(shopId);
        }
    }

    private WebServiceConfiguration fallbackConfig(String shopId) {
        final String storeName = this.ep6SiteProvider.get();
        final String[] values = this.retrieveFallbackValues(storeName);

        // Fewer than three values ends in an index error, not a WebServiceConfigurationException.
        final String username = values[0];
        final String password = values[1];
        final URL webServiceURL = this.getWebServiceURL(shopId, storeName, values[2]);

        return new WebServiceConfigImpl(username, password, webServiceURL);
    }

    private URL getWebServiceURL(String shopId, String storeName, final String url) {
        String newUrl = url;

        if (!newUrl.contains("?useGuidAsPath")) {
            newUrl += "?useGuidAsPath=1";
        }

        try {
            // Only the store name that starts the last path segment is swapped for the shop id.
            return new URL(newUrl.replaceFirst("/" + Pattern.quote(storeName) + "(?=[^/]*$)", "/" + Matcher.quoteReplacement(shopId)));
        } catch (MalformedURLException e) {
            throw new WebServiceConfigurationException("Web Service client configuration error", e);
        }
    }

    private String[] retrieveFallbackValues(String storeName) {
        log.debug("using ini config file from EP6");
        return this.storeConfig.getStringArrayValues(storeName);
    }
}
