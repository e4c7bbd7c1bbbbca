/*
 * Assembles a multi-group suggestion from one Solr response: a product list plus manufacturer and
 * category facet groups. The request, response and category map are supplied through the with
 * methods and must all be set before build.
 */
package com.epages.search.solr;

import com.epages.commons.builder.IBuilder;
import com.epages.index.entities.SolrFieldNames;
import com.epages.product.category.CategoryInfoMap;
import com.epages.search.MultiGroupSuggestResult;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.FacetValue;
import com.epages.search.api.model.ProductResult;
import com.epages.search.solr.facets.FacetCountsGetter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.QueryResponse;

final class MultiGroupSuggestResultBuilder implements IBuilder<MultiGroupSuggestResult> {

    /**
     * Prefixed to the Solr field name to form the group key of each facet value.
     */
    private static final String FACET_VALUE_PREFIX = "FacetValue_";

    private final DocumentListToProductResultListConverter converter;
    /**
     * Per-request state. Instances come from a provider, so one builder should serve one
     * suggestion.
     */
    private SearchRequest request;
    private QueryResponse response;
    private CategoryInfoMap pathMapper;

    @Inject
    public MultiGroupSuggestResultBuilder(DocumentListToProductResultListConverter converter) {
        this.converter = converter;

    }

    public MultiGroupSuggestResultBuilder withRequest(SearchRequest request) {
        this.request = request;
        return this;
    }

    public MultiGroupSuggestResultBuilder withResponse(QueryResponse response) {
        this.response = response;
        return this;
    }

    public MultiGroupSuggestResultBuilder withCategories(CategoryInfoMap pathMapper) {
        this.pathMapper = pathMapper;
        return this;
    }

    @Override
    public MultiGroupSuggestResult build() {
        // Products use the request's locale. Manufacturers are computed before categories, which
        // matches the constructor's argument order.
        List<ProductResult> products = converter.convertDocumentListIntoProducts(response.getResults(), request.getLocale());
        return new MultiGroupSuggestResult(products, getManufacturerResults(), getCategoryResults());
    }

    private List<FacetValue> getCategoryResults() {

        List<FacetField.Count> facetCounts = FacetCountsGetter.getFacetCounts(response, SolrFieldNames.CATEGORY_ID.get());
        List<FacetValue> values = new ArrayList<>(facetCounts.size());

        for (FacetField.Count count : facetCounts) {
            // Buckets with a null name are skipped.
            if (count.getName() != null) {
                String categoryName = pathMapper.getDisplayName(count.getName(), request.getLocale());
                // Category ids with no display name in the request's locale are dropped, so the
                // list can be shorter than the facet counts.
                if (categoryName != null) {
                    FacetValue facetValue = new FacetValue(count.getCount(), categoryName,
                                                           FACET_VALUE_PREFIX + SolrFieldNames.CATEGORY_ID.get(), count
                                                                           .getName());
                    values.add(facetValue);
                }
            }
        }
        return values;
    }

    private List<FacetValue> getManufacturerResults() {

        List<FacetField.Count> facetCounts = FacetCountsGetter.getFacetCounts(response, SolrFieldNames.MANUFACTURER.get());
        List<FacetValue> values = new ArrayList<>(facetCounts.size());

        for (FacetField.Count count : facetCounts) {
            if (count.getName() != null) {
                // For manufacturers, the facet name serves as both the label and the value.
                values.add(new FacetValue(count.getCount(), count.getName(), FACET_VALUE_PREFIX + SolrFieldNames.MANUFACTURER
                                .get(), count.getName()));
            }
        }
        return values;
    }

}
