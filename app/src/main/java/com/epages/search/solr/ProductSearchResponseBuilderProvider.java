/*
 * Hands out product search response builders through dependency injection. It receives the six
 * facet factories, the spelling correction factory and the document list converter once, keeps
 * them in final fields, and passes the same instances to every builder it creates, so only the
 * builder itself is new per call.
 */
package com.epages.search.solr;

import com.epages.search.solr.facets.CategoryFacetFactory;
import com.epages.search.solr.facets.CustomFacetsFactory;
import com.epages.search.solr.facets.ManufacturerFacetFactory;
import com.epages.search.solr.facets.NoveltyFacetFactory;
import com.epages.search.solr.facets.PriceFacetFactory;
import com.epages.search.solr.facets.RatingFacetFactory;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Creates a new builder on every get, so each search has its own request and response state. The
 * arguments must follow the builder constructor's parameter order.
 */
public class ProductSearchResponseBuilderProvider implements Provider<ProductSearchResponseBuilder> {

    /**
     * Facet factories, one per facet kind, each forwarded unchanged to the builder.
     */
    private final NoveltyFacetFactory noveltyFactory;
    private final ManufacturerFacetFactory manufacturerFactory;
    private final CategoryFacetFactory categoryFactory;
    private final PriceFacetFactory priceFactory;
    private final RatingFacetFactory ratingFactory;
    private final CustomFacetsFactory customFactory;
    private final SpellingCorrectionFactory spellingCorrectionFactory;
    private final DocumentListToProductResultListConverter converter;

    /**
     * Stores all eight dependencies; the assignment order has no effect because nothing reads the
     * fields until get is called.
     */
    @Inject
    public ProductSearchResponseBuilderProvider(NoveltyFacetFactory noveltyFactory, ManufacturerFacetFactory manufacturerFactory,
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

    @Override
    public ProductSearchResponseBuilder get() {
        // The factories and converter are passed by reference, so builders from separate calls
        // share those instances and any state they keep.
        return new ProductSearchResponseBuilder(noveltyFactory, manufacturerFactory, categoryFactory, priceFactory,
                        ratingFactory, customFactory, spellingCorrectionFactory, converter);
    }
}
