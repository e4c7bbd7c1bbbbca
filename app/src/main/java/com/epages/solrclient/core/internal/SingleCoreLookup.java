package com.epages.solrclient.core.internal;

import com.epages.solrclient.core.CoreIdentifier;
import com.epages.solrclient.core.CoreLookup;
import com.epages.solrclient.core.SolrCoreConfiguration;

import javax.inject.Inject;

/**
 * All shops share the configured core; searches tell them apart by the ShopGUID field.
 */
public final class SingleCoreLookup implements CoreLookup {

    private final SolrCoreConfiguration config;

    @Inject
    public SingleCoreLookup(SolrCoreConfiguration config) {
        this.config = config;
    }

    @Override
    public CoreIdentifier get() {
        return new CoreIdentifier(config.getCoreName());
    }
}
