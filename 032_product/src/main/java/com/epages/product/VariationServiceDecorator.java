package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.service.api.VariationService;
import com.epages.service.api.model.Variations;
import com.epages.shop.ShopRequestContext;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Decorator that appends link to super product.
 * 
 */
final class VariationServiceDecorator implements VariationService {
    private final VariationService delegate;
    private final ProductLinkService linkService;
    
    /**
     * Creates new decorator.
     * 
     * @param delegate the decorated service
     * @param linkService the product link service
     */
    @Inject
    public VariationServiceDecorator(VariationService delegate, @Named("master") ProductLinkService linkService) {
        this.delegate = delegate;
        this.linkService = linkService;
    }

    /**
     * Adds a link to the master product, built by the "master" link service from the master id in
     * the delegate's result. That result is changed in place and must not be null.
     */
    @Override
    public Variations getVariations(ShopRequestContext shopRequestContext, GUID superProductId) {
        Variations variations = delegate.getVariations(shopRequestContext, superProductId);
        variations.addLink(linkService.get(variations.getMaster()));
        return variations;
    }
}
