/*
 * Ensures at injection time that the Mongo "shop" collection has an index named publicId on the
 * publicId field that is not unique. If the existing index of that name is unique, it is dropped
 * and then recreated as non-unique. A non-unique index that already exists is left alone.
 */
package com.epages.shop;

import com.mongodb.BasicDBObjectBuilder;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.springframework.data.mongodb.core.MongoOperations;

/**
 * Custom Spring-Data repository.
 */
final class ShopRepositoryCustom {

    private static final String PUBLIC_ID = "publicId";

    @Inject
    private void ensureIndexForPublicId(MongoOperations mongoOps) {
        DBCollection collection = mongoOps.getCollection("shop");
        DBObject publicIdIndex = getPublicIdIndex(collection);
        // An index without a "unique" entry counts as non-unique through isTrue, so only an
        // explicitly unique index is dropped.
        if (publicIdIndex != null && isTrue((Boolean) publicIdIndex.get("unique"))) {
            collection.dropIndex((String) publicIdIndex.get("name"));
        }
        // The index list is read again because the drop above may have removed the entry found
        // first.
        publicIdIndex = getPublicIdIndex(collection);
        if (publicIdIndex == null) {
            DBObject index = BasicDBObjectBuilder.start().add(PUBLIC_ID, 1).get();
            DBObject options = BasicDBObjectBuilder.start().add("unique", false).add("name", PUBLIC_ID).get();
            collection.createIndex(index, options);
        }
    }

    /**
     * Indexes are matched by name only, not by their key fields.
     */
    private DBObject getPublicIdIndex(DBCollection collection) {
        for (DBObject index : collection.getIndexInfo()) {
            if (PUBLIC_ID.equals(index.get("name"))) {
                return index;
            }
        }
        return null;
    }

    private boolean isTrue(@Nullable Boolean bool) {
        return bool == null ? false : bool;
    }
}
