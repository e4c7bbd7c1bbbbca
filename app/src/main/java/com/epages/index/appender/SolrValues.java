package com.epages.index.appender;

import com.epages.commons.guid.GUID;

/**
 * Solr stores values of types it does not know as "class:text", so a GUID goes in as its string.
 */
final class SolrValues {

    private SolrValues() {
    }

    static Object of(Object value) {
        return value instanceof GUID ? ((GUID) value).getValue() : value;
    }
}
