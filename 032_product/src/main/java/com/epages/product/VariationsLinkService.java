package com.epages.product;

import com.epages.commons.guid.GUID;

import org.springframework.hateoas.Link;

/**
 * Contains functionality needed for creating a variation link object for a product.
 * 
 */
public interface VariationsLinkService {
    /**
     * Creates a variations link from a product guid.
     * 
     * @param productGuid the product guid
     * @return the variations link
     */
    Link get(GUID productGuid);
}
