/*
 * Base for readers whose rows are single attributes: PeekingReader takes the main product id, to
 * compare with the cursor's product, straight from the attribute's object id.
 */
package com.epages.product.reader;

import com.epages.metadata.JdbcCursorItemReader4EPJ;
import com.epages.product.attribute.entry.Attribute;

public abstract class BaseSingleItemPeekableReader<V, A extends Attribute<V>> extends PeekingReader<A> implements AttributeReader<V, A> {

    public BaseSingleItemPeekableReader(AttributeValidator validator, JdbcCursorItemReader4EPJ<A> reader) {
        super(validator, reader);
    }

    @Override
    int getMainProductId(A item) {
        return item.getObjectId();
    }
}
