/*
 * Creates product search response builders for injection. It receives the facet factories, the
 * spelling correction factory and the document converter once, and passes them to a new
 * ProductSearchResponseBuilder on every get call. Each search therefore gets its own builder,
 * whose request and response fields are not shared with another search.
 */
package com.epages.search.internal;

import com.epages.search.internal.facets.CategoryFacetFactory;
import com.epages.search.internal.facets.CustomFacetsFactory;
import com.epages.search.internal.facets.ManufacturerFacetFactory;
import com.epages.search.internal.facets.NoveltyFacetFactory;
import com.epages.search.internal.facets.PriceFacetFactory;
import com.epages.search.internal.facets.RatingFacetFactory;

import javax.inject.Inject;
import javax.inject.Provider;

public class ProductSearchResponseBuilderProvider implements Provider<ProductSearchResponseBuilder>{
    
    private final DocumentListToProductResultListConverter converter;
    private final NoveltyFacetFactory noveltyFactory;
    private final ManufacturerFacetFactory manufacturerFactory;
    private final CategoryFacetFactory categoryFactory;
    private final PriceFacetFactory priceFactory;
    private final RatingFacetFactory ratingFactory;
    private final CustomFacetsFactory customFactory;
    private final SpellingCorrectionFactory spellingCorrectionFactory;

    @Inject
    public ProductSearchResponseBuilderProvider(
        NoveltyFacetFactory noveltyFactory,
        ManufacturerFacetFactory manufacturerFactory,
        CategoryFacetFactory categoryFactory,
        PriceFacetFactory priceFactory,
        RatingFacetFactory ratingFactory,
        CustomFacetsFactory customExtractor,
        SpellingCorrectionFactory spellingCorrectionFactory,
        DocumentListToProductResultListConverter converter) {

        this.converter = converter; 
        this.noveltyFactory = noveltyFactory;
        this.manufacturerFactory = manufacturerFactory;
        this.categoryFactory = categoryFactory;
        this.priceFactory = priceFactory;
        this.ratingFactory = ratingFactory;
        // The custom facets factory arrives under the parameter name customExtractor and is stored
        // as customFactory.
        this.customFactory = customExtractor;
        this.spellingCorrectionFactory = spellingCorrectionFactory;
    }

    @Override
    public ProductSearchResponseBuilder get() {
        // The arguments follow the builder constructor's order, with the converter last, unlike
        // the field order of this class.
        return new ProductSearchResponseBuilder(noveltyFactory, manufacturerFactory, categoryFactory, priceFactory, ratingFactory, customFactory, spellingCorrectionFactory, converter);
    }

}
