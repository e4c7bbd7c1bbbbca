/*
 * Builds the search response for one Solr query result. It copies paging and the query from the
 * request, converts the documents into products, and asks the spelling factory for a fallback
 * query. It then adds facets according to the request's facet mode. The request, response,
 * category map and custom attributes must be set through the with methods before build.
 */
package com.epages.search.solr;

import com.epages.commons.builder.IBuilder;
import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.category.CategoryInfoMap;
import com.epages.search.api.FacetMode;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.SearchResponse;
import com.epages.search.solr.facets.CategoryFacetFactory;
import com.epages.search.solr.facets.CustomFacetsFactory;
import com.epages.search.solr.facets.ManufacturerFacetFactory;
import com.epages.search.solr.facets.NoveltyFacetFactory;
import com.epages.search.solr.facets.PriceFacetFactory;
import com.epages.search.solr.facets.RatingFacetFactory;

import java.util.Set;

import javax.inject.Inject;

import org.apache.solr.client.solrj.response.QueryResponse;

public class ProductSearchResponseBuilder implements IBuilder<SearchResponse> {

    private final NoveltyFacetFactory noveltyFactory;
    private final ManufacturerFacetFactory manufacturerFactory;
    private final CategoryFacetFactory categoryFactory;
    private final PriceFacetFactory priceFactory;
    private final RatingFacetFactory ratingFactory;
    private final CustomFacetsFactory customFactory;
    private final SpellingCorrectionFactory spellingCorrectionFactory;
    /**
     * Read only in ALL_FACETS mode, where the custom facets need it.
     */
    private Set<CustomSearchFilterAttribute> attributes;

    private final DocumentListToProductResultListConverter converter;

    private SearchRequest request;
    private QueryResponse response;
    private CategoryInfoMap pathMapper;

    @Inject
    public ProductSearchResponseBuilder(NoveltyFacetFactory noveltyFactory, ManufacturerFacetFactory manufacturerFactory,
                    CategoryFacetFactory categoryFactory, PriceFacetFactory priceFactory, RatingFacetFactory ratingFactory,
                    CustomFacetsFactory customFactory, SpellingCorrectionFactory spellingCorrectionFactory,
                    DocumentListToProductResultListConverter converter) {

        this.converter = converter;
        this.noveltyFactory = noveltyFactory;
        this.manufacturerFactory = manufacturerFactory;
        this.categoryFactory = categoryFactory;
        this.priceFactory = priceFactory;
        this.ratingFactory = ratingFactory;
        this.customFactory = customFactory;
        this.spellingCorrectionFactory = spellingCorrectionFactory;
    }

    public ProductSearchResponseBuilder withCustomAttributes(Set<CustomSearchFilterAttribute> attributes) {
        this.attributes = attributes;
        return this;
    }

    public ProductSearchResponseBuilder withRequest(SearchRequest request) {
        this.request = request;
        return this;
    }

    public ProductSearchResponseBuilder withResponse(QueryResponse response) {
        this.response = response;
        return this;
    }

    public ProductSearchResponseBuilder withCategories(CategoryInfoMap pathMapper) {
        this.pathMapper = pathMapper;
        return this;
    }

    @Override
    public SearchResponse build() {

        SearchResponse result = new SearchResponse();
        // Size is Solr's total hit count, not the number of products on this page. A null result
        // list gives 0.
        result.setSize(response.getResults() != null ? (int) response.getResults().getNumFound() : 0);
        result.setStart(request.getStart());
        result.setResultsPerPage(request.getResultsPerPage());
        result.setProducts(converter.convertDocumentListIntoProducts(response.getResults(), request.getLocale()));
        result.setQuery(request.getQuery());
        // Computed in every facet mode, including NO_FACETS.
        result.setFallbackQuery(spellingCorrectionFactory.get(response, request));

        // NO_FACETS adds no facets at all. ALL_FACETS adds custom attribute facets after
        // manufacturer. Every other mode gets category, manufacturer, price, novelty and rating,
        // in that order.
        if (!FacetMode.NO_FACETS.equals(request.getFacetMode())) {

            result.addFacet(categoryFactory.get(response, request, pathMapper));
            result.addFacet(manufacturerFactory.get(response, request));
            if (FacetMode.ALL_FACETS.equals(request.getFacetMode())) {
                result.addFacets(customFactory.get(response, request, attributes));
            }
            result.addFacet(priceFactory.get(response, request));
            result.addFacet(noveltyFactory.get(response, request));
            result.addFacet(ratingFactory.get(response, request));

        }

        return result;
    }

}
