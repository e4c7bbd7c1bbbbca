/*
 * Assembles the variations of a super product. It loads the product, rejects one that has no
 * variations, then loads its product type and the summaries of all its variations. It passes them
 * to VariationsBuilder with the page and page size taken from the request context.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.plugin.EPagesj;
import com.epages.service.api.ProductService;
import com.epages.service.api.ProductTypeService;
import com.epages.service.api.VariationService;
import com.epages.service.api.VariationSummaryService;
import com.epages.service.api.model.Product;
import com.epages.service.api.model.ProductType;
import com.epages.service.api.model.VariationSummary;
import com.epages.service.api.model.Variations;
import com.epages.shop.ShopRequestContext;

import java.util.List;
import java.util.NoSuchElementException;

import javax.inject.Inject;

/**
 * Implementation for variation service.
 * 
 */
final class VariationServiceImpl implements VariationService {

    private final ProductService productService;
    private final ProductTypeService productTypeService;
    private final VariationSummaryService summaryService;

    /**
     * Creates new service.
     * 
     * @param productService the underlying product service
     * @param productTypeService the underlying product type service
     * @param summaryService the underlying variation summary service
     */
    @Inject
    public VariationServiceImpl(ProductService productService,
            ProductTypeService productTypeService, @EPagesj VariationSummaryService summaryService) {
        this.productService = productService;
        this.productTypeService = productTypeService;
        this.summaryService = summaryService;
    }

    @Override
    public Variations getVariations(ShopRequestContext reqCtx, GUID superProductId) {
        Product superProduct = productService.get(reqCtx, superProductId);
        if (!isMaster(superProduct)) {
            // A product with no variation IDs is reported as not found, the same as a missing
            // super product.
            throw new NoSuchElementException("Super product " + superProductId + " not found!");
        }
        
        ProductType productType = productTypeService.get(reqCtx, superProduct.getProductType());
        // Summaries are fetched for every variation ID; paging happens later in the builder, so
        // the total count covers all variations.
        List<VariationSummary> variationSummary = summaryService.getVariationSummary(reqCtx, superProduct.getVariationIds());

        VariationsBuilder builder = new VariationsBuilder(superProduct, productType, variationSummary);
        return builder.withCurrentPage(reqCtx.getPage())
            .withResultsPerPage(reqCtx.getResultsPerPage())
            .build();
    }

    private boolean isMaster(Product superProduct) {
        // A product counts as a master exactly when it lists at least one variation ID.
        return !superProduct.getVariationIds().isEmpty();
    }
}
