/*
 * Turns a Solr result page into product results for one locale. Each document goes through the
 * injected item converter, and the output keeps the order Solr returned.
 */
package com.epages.search.solr;

import com.epages.search.api.model.ProductResult;
import com.epages.solrclient.document.SolrDocumentToItemConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;

class DocumentListToProductResultListConverter {

    private final SolrDocumentToItemConverter<ProductResult> converter;

    @Inject
    public DocumentListToProductResultListConverter(SolrDocumentToItemConverter<ProductResult> converter) {
        this.converter = converter;

    }

    /**
     * Returns a new list with one product per document and the same order. A null list gives an
     * immutable empty list, so callers need not null-check, but they must not add to that result.
     */
    public List<ProductResult> convertDocumentListIntoProducts(SolrDocumentList solrDocumentList, Locale locale) {
        if (solrDocumentList == null) {
            return Collections.emptyList();
        }
        List<ProductResult> suggestions = new ArrayList<>(solrDocumentList.size());
        for (SolrDocument doc : solrDocumentList) {

            ProductResult product = converter.createItem(doc, locale);
            suggestions.add(product);
        }
        return suggestions;
    }

}
