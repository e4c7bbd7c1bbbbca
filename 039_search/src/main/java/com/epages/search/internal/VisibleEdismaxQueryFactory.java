/*
 * Creates the base edismax query shared by searches, restricted to visible products of one shop.
 */
package com.epages.search.internal;

import com.epages.index.entities.Index;
import com.epages.solrclient.SolrClientConfiguration;

import javax.inject.Inject;

import org.apache.solr.client.solrj.SolrQuery;

public class VisibleEdismaxQueryFactory implements SolrQueryFactory {

    private final SolrClientConfiguration config;

    @Inject
    public VisibleEdismaxQueryFactory(final SolrClientConfiguration config) {
        this.config = config;
    }

    @Override
    public SolrQuery createSolrQuery(final Index index) {
        SolrQuery q = new SolrQuery();
        // Filter queries restrict the result set without affecting scoring, so hidden products
        // never appear whatever the main query matches.
        q.addFilterQuery("IsVisible:1");
        if (this.config.isDebugQuery()) {
            q.add("debugQuery", "on");
        }
        q.set("tie", "0.5");
        q.set("defType", "edismax");
        q.set("q.op", "AND");
        // Scopes results to the shop of the given index by its resource GUID.
        q.addFilterQuery("ShopGUID:" + index.getResourceGUID());
        return q;
    }

}
