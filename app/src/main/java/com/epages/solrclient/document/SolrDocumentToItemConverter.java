/*
 * Turns a Solr result document into an item of type T for the given locale.
 */
package com.epages.solrclient.document;

import java.util.Locale;

import org.apache.solr.common.SolrDocument;

public interface SolrDocumentToItemConverter<T> {

    T createItem(SolrDocument doc, Locale locale);
}
