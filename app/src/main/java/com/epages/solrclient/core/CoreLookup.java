/*
 * Supplies the identifier of the Solr core that callers read from and write to.
 */
package com.epages.solrclient.core;

public interface CoreLookup {

    CoreIdentifier get();
}
