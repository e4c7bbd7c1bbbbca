/*
 * Registers the legal content resource with JAX-RS and binds the service and the content object
 * DAO interfaces to their implementations, so injecting an interface yields its implementation.
 */
package com.epages.legal;

import com.epages.metadata.ContentObjectAttributesDao;
import com.epages.metadata.ContentObjectAttributesSQLDao;
import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;

/**
 * The legal pages of a shop, read from its store database.
 */
@Feature("RestApi")
public final class LegalPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bindToJaxRs(LegalContentResource.class);
        bind(LegalContentService.class).to(LegalContentServiceImpl.class);
        bind(ContentObjectAttributesDao.class).to(ContentObjectAttributesSQLDao.class);
    }
}
