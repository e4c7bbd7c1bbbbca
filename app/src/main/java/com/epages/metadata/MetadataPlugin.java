package com.epages.metadata;

import com.epages.plugin.AbstractPlugin;
import com.epages.product.attribute.AttributeService;
import com.epages.product.attribute.AttributeServiceMongo;
import com.epages.product.category.CategoryService;
import com.epages.product.category.CategoryServiceMongo;

/**
 * Object metadata of the store databases, and the categories and search filter attributes the
 * index keeps of each shop.
 */
public final class MetadataPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bind(MetadataDao.class).to(MetadataDaoJdbcTemplate.class);
        bind(CategoryService.class).to(CategoryServiceMongo.class);
        bind(AttributeService.class).to(AttributeServiceMongo.class);
    }
}
