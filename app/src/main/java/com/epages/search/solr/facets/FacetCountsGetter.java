/*
 * Static helper that returns the facet counts Solr sent for one field, or an empty list when the
 * response has no facet for that field.
 */
package com.epages.search.solr.facets;

import java.util.Collections;
import java.util.List;

import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.QueryResponse;

public final class FacetCountsGetter {

    private FacetCountsGetter() {

    }

    public static List<FacetField.Count> getFacetCounts(QueryResponse response, String fieldName) {
        final FacetField ff = response.getFacetField(fieldName);
        return ff == null ? Collections.<FacetField.Count>emptyList() : ff.getValues();
    }
}
