package com.epages.solrclient;

import com.epages.plugin.AbstractPlugin;
import com.epages.solrclient.core.CoreLookup;
import com.epages.solrclient.core.SolrCoreConfiguration;
import com.epages.solrclient.core.internal.SingleCoreLookup;
import com.epages.solrclient.core.internal.SolrConfigurationImpl;
import com.epages.solrclient.internal.HttpSolrClientImpl;
import com.google.inject.Scopes;

/**
 * The Solr client over SolrJ: one HTTP client for the configured server and the one core that
 * holds the products of all shops.
 */
public final class SolrClientPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bind(SolrClient.class).to(HttpSolrClientImpl.class).in(Scopes.SINGLETON);
        bind(SolrConfigurationImpl.class).in(Scopes.SINGLETON);
        bind(SolrClientConfiguration.class).to(SolrConfigurationImpl.class);
        bind(SolrCoreConfiguration.class).to(SolrConfigurationImpl.class);
        bind(CoreLookup.class).to(SingleCoreLookup.class).in(Scopes.SINGLETON);
        bindToDefaultConfig("conf/solr.conf");
    }
}
