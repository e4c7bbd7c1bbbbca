package com.epages.product;

import com.epages.commons.guid.GUID;

import javax.inject.Inject;

import org.springframework.hateoas.Link;

/**
 * Return a link to a product that relates to the master.
 */
final class MasterProductLinkServiceImpl implements ProductLinkService {
    private final ProductLinkService linkService;

    @Inject
    public MasterProductLinkServiceImpl(final ProductLinkService linkService) {
        this.linkService = linkService;
    }

    @Override
    public Link get(final GUID productGuid) {
        // Reuses the plain product link for the given id and only replaces its rel with "master";
        // the href stays the same.
        return linkService.get(productGuid).withRel("master");
    }
}
