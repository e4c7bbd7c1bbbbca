/*
 * Contract for adding one product's values to a Solr input document.
 */
package com.epages.index.appender;

import com.epages.product.IProduct;

import org.apache.solr.common.SolrInputDocument;

public interface DocumentAppender {

    public void append(SolrInputDocument doc, IProduct product);

}
