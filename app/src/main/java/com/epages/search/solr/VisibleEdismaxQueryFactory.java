/*
 * Base query factory used for all searches. It uses the edismax parser, requires every term (q.op
 * AND), and restricts results to visible documents of the index's shop.
 */
package com.epages.search.solr;

import com.epages.index.entities.Index;
import com.epages.solrclient.SolrClientConfiguration;

import javax.inject.Inject;

import org.apache.solr.client.solrj.SolrQuery;

public class VisibleEdismaxQueryFactory implements SolrQueryFactory {
    private final SolrClientConfiguration config;

    @Inject
    public VisibleEdismaxQueryFactory(SolrClientConfiguration config) {
        this.config = config;
    }

    @Override
    public SolrQuery createSolrQuery(Index index) {
        SolrQuery q = new SolrQuery();
        // The visibility and shop filters are filter queries, so they limit the results without
        // changing the scores.
        q.addFilterQuery("IsVisible:1");
        if (config.isDebugQuery()) {
            q.add("debugQuery", "on");
        }
        // With tie 0.5, a term's score is its best field match plus half of its other field
        // matches.
        q.set("tie", "0.5");
        q.set("defType", "edismax");
        q.set("q.op", "AND");
        q.addFilterQuery("ShopGUID:" + index.getResourceGUID());
        return q;
    }
}
