/*
 * Builds the product search response from the Solr response and the request held by the base
 * builder. It fills in paging data, converted products, the query and a spelling fallback, and
 * then adds facets. Facets are added in a fixed order: category, manufacturer, custom attribute
 * facets, price, novelty and rating. None are added if the request asks for no facets.
 */
package com.epages.search.internal;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.search.api.SearchResponse;
import com.epages.search.internal.facets.CategoryFacetFactory;
import com.epages.search.internal.facets.CustomFacetsFactory;
import com.epages.search.internal.facets.ManufacturerFacetFactory;
import com.epages.search.internal.facets.NoveltyFacetFactory;
import com.epages.search.internal.facets.PriceFacetFactory;
import com.epages.search.internal.facets.RatingFacetFactory;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class ProductSearchResponseBuilder extends SearchResponseAbstractBuilder<SearchResponse> {

    private final NoveltyFacetFactory noveltyFactory;
    private final ManufacturerFacetFactory manufacturerFactory;
    private final CategoryFacetFactory categoryFactory;
    private final PriceFacetFactory priceFactory;
    private final RatingFacetFactory ratingFactory;
    private final CustomFacetsFactory customFactory;
    private final SpellingCorrectionFactory spellingCorrectionFactory;

    @Inject
    public ProductSearchResponseBuilder(
            NoveltyFacetFactory noveltyFactory,
            ManufacturerFacetFactory manufacturerFactory,
            CategoryFacetFactory categoryFactory,
            PriceFacetFactory priceFactory,
            RatingFacetFactory ratingFactory,
            CustomFacetsFactory customFactory,
            SpellingCorrectionFactory spellingCorrectionFactory,
            DocumentListToProductResultListConverter converter) {

        super(converter);
        
        this.noveltyFactory = noveltyFactory;
        this.manufacturerFactory = manufacturerFactory;
        this.categoryFactory = categoryFactory;
        this.priceFactory = priceFactory;
        this.ratingFactory = ratingFactory;
        this.customFactory = customFactory;
        this.spellingCorrectionFactory = spellingCorrectionFactory;
    }

    @Override
    public SearchResponse build() {
    
        SearchResponse result = new SearchResponse();

        // When Solr returns no result list the size is 0. Otherwise it is numFound, the total
        // match count, not the page size.
        result.setSize((response.getResults() != null) ? (int) response.getResults().getNumFound() : 0);
        // The request getters already clamp these values: a negative start reads as 0 and a page
        // size below 1 reads as 10.
        result.setStart(request.getStart());
        result.setResultsPerPage(request.getResultsPerPage());
        
        List<ProductResult> products = converter.convertDocumentListIntoProducts(response.getResults(), request.getLocale());
        result.setProducts(products);
        result.setQuery(request.getQuery());
        result.setFallbackQuery(spellingCorrectionFactory.get(response, request));
        
        // The attribute collection inherited from the base builder decides whether custom facets
        // can be added.
        return addFacets(attributes, result);
    }
    
    private SearchResponse addFacets(Collection<CustomSearchFilterAttribute> customAttributes, SearchResponse result) {

        FacetMode facetMode = request.getFacetMode();
        // Only NO_FACETS skips facets. A null mode still adds the standard facets, while custom
        // facets need ALL_FACETS.
        if (FacetMode.NO_FACETS.equals(facetMode)) {
            return result;
        }

        // Category facets also receive the category map held by the base builder.
        result.addFacet(categoryFactory.get(response, request, pathMapper));
        result.addFacet(manufacturerFactory.get(response, request));

        // custom attribute facets are only added when attributes exist and all facets are requested
        if (customAttributes != null && !customAttributes.isEmpty()) {
            if (FacetMode.ALL_FACETS.equals(facetMode)) {
                // Unlike the other factories, the custom factory's result is added through
                // addFacets rather than addFacet.
                result.addFacets(customFactory.get(response, request, customAttributes));
            }
        }
        
        result.addFacet(priceFactory.get(response, request));
        result.addFacet(noveltyFactory.get(response, request));
        result.addFacet(ratingFactory.get(response, request));
        
        return result;
    }
}
