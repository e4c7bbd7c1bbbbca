/*
 * Stores each shop's attribute mapper as one MongoDB document of the "attributes" collection,
 * keyed by the shop GUID's value. get(shop) loads that document or starts an empty mapper for the
 * shop, and save writes the whole mapper back.
 */
package com.epages.product.attribute;

import com.epages.commons.guid.GUID;

import javax.inject.Inject;
import javax.inject.Provider;

import org.springframework.data.mongodb.core.MongoOperations;

/**
 * Keeps each shop's mapper as one document of the collection "attributes".
 */
public final class AttributeServiceMongo implements AttributeService {

    static final String COLLECTION = "attributes";

    private final Provider<MongoOperations> mongo;

    @Inject
    public AttributeServiceMongo(Provider<MongoOperations> mongo) {
        this.mongo = mongo;
    }

    @Override
    public AttributeMapper get() {
        return new AttributeMapperImpl();
    }

    @Override
    public AttributeMapper get(GUID shop) {
        AttributeMapperImpl mapper = mongo.get().findById(shop.getValue(), AttributeMapperImpl.class, COLLECTION);
        // A missing document yields a fresh mapper that already carries the shop id.
        return mapper == null ? new AttributeMapperImpl(shop.getValue()) : mapper;
    }

    /**
     * The cast accepts only AttributeMapperImpl. The id is set from the shop argument first, so
     * the document is written under that shop whatever id the mapper held.
     */
    @Override
    public void save(GUID shop, AttributeMapper mapper) {
        ((AttributeMapperImpl) mapper).setShopGUID(shop.getValue());
        mongo.get().save(mapper, COLLECTION);
    }
}
