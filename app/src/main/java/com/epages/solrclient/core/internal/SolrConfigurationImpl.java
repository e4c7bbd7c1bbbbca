/*
 * Serves both SolrClientConfiguration and SolrCoreConfiguration from one Commons Configuration,
 * each getter reading its Solr key afresh; SolrClientPlugin binds one singleton instance for both
 * interfaces.
 */
package com.epages.solrclient.core.internal;

import com.epages.solrclient.SolrClientConfiguration;
import com.epages.solrclient.core.SolrCoreConfiguration;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

/**
 * Reads the [Solr] keys on every call.
 */
public final class SolrConfigurationImpl implements SolrClientConfiguration, SolrCoreConfiguration {

    private final Configuration config;

    @Inject
    public SolrConfigurationImpl(Configuration config) {
        this.config = config;
    }

    @Override
    public String getUrl() {
        return config.getString("Solr.url");
    }

    @Override
    public boolean isDebugQuery() {
        // Without a default, a missing key throws NoSuchElementException, and getInt also throws
        // ConversionException for a non-numeric value.
        return config.getBoolean("Solr.debugQuery");
    }

    @Override
    public int getBufferSize() {
        // A value of zero or less makes DocumentBufferedOutputStreamImpl send after every add,
        // because its size check uses greater-or-equal.
        return config.getInt("Solr.bufferSize");
    }

    @Override
    public String getCoreName() {
        return config.getString("Solr.core");
    }

    @Override
    public int getAutoOptimizeCheckInSecs() {
        return config.getInt("Solr.autoOptimizeCheckInSecs");
    }
}
