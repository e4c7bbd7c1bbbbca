/*
 * Base for readers whose rows are map entries: the main product id that PeekingReader compares
 * with the cursor's product comes from the object id of the entry's key.
 */
package com.epages.product.reader;

import com.epages.metadata.JdbcCursorItemReader4EPJ;
import com.epages.product.attribute.entry.AttributeMapEntry;

public abstract class BasePeekableReader<V, E extends AttributeMapEntry<V>> extends PeekingReader<E> implements AttributeReader<V, E> {

    public BasePeekableReader(AttributeValidator validator, JdbcCursorItemReader4EPJ<E> reader) {
        super(validator, reader);
    }

    @Override
    int getMainProductId(E item) {
        return item.getKey().getObjectId();
    }
}
