/*
 * Wraps another VariationSummaryService and gives each summary it returns a link to that
 * variation's product, built by ProductLinkService from the summary's GUID and tagged with rel
 * "variation".
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.service.api.VariationSummaryService;
import com.epages.service.api.model.VariationSummary;
import com.epages.shop.ShopRequestContext;

import java.util.List;

import javax.inject.Inject;

final class VariationSummaryServiceDecorator implements VariationSummaryService {
    private final VariationSummaryService delegate;
    private final ProductLinkService linkService;

    /**
     * Creates new service.
     * 
     * @param delegate to delegate to
     * @param linkService the product link service
     */
    @Inject
    public VariationSummaryServiceDecorator(VariationSummaryService delegate, ProductLinkService linkService) {
        this.delegate = delegate;
        this.linkService = linkService;
    }
    
    @Override
    public List<VariationSummary> getVariationSummary(ShopRequestContext ctx, List<GUID> variations) {
        List<VariationSummary> summaries = delegate.getVariationSummary(ctx, variations);
        for(VariationSummary variationSummary : summaries) {
            // The delegate's summaries are changed in place, and the same list is returned.
            variationSummary.setLink(linkService.get(variationSummary.getGuid()).withRel("variation"));
        }
        
        return summaries;
    }
}
