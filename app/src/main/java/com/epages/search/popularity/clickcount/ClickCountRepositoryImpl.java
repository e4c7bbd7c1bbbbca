/*
 * Increments a click counter with a single MongoDB upsert, so no read-modify-write step is needed.
 */
package com.epages.search.popularity.clickcount;

import com.epages.commons.guid.GUID;
import com.mongodb.BasicDBObject;

import javax.inject.Inject;

import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class ClickCountRepositoryImpl implements ClickCountRepositoryCustom {

    /**
     * Adds 1 to clickCount; it is built once and reused by every call.
     */
    private static final BasicDBObject INC_OBJECT = new BasicDBObject("$inc", new BasicDBObject(ClickCount.CLICK_COUNT_FIELDNAME, 1));

    private final MongoOperations mongoOps;

    @Inject
    public ClickCountRepositoryImpl(MongoOperations mongoOps) {
        this.mongoOps = mongoOps;
    }

    /**
     * Atomic upsert of the click counter
     */
    @Override
    public ClickCountRepositoryCustom increment(ClickCountId id, GUID shopGuid) {
        Query query = Query.query(Criteria.where(ClickCount.ID).is(id)
                                          .and(ClickCount.SHOP_GUID_FIELDNAME).is(shopGuid));
        Update update = Update.fromDBObject(INC_OBJECT, ClickCount.ID);

        // With no match, MongoDB inserts a document from the query's equality fields, the _id and
        // shopGuid, with clickCount set to 1 by $inc; otherwise clickCount rises by 1.
        mongoOps.upsert(query, update, ClickCount.COLLECTION_NAME);
        // Returns itself so calls can be chained.
        return this;
    }
}
