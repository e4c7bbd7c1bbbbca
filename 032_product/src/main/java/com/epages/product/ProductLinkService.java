/*
 * Builds a Spring HATEOAS link to one product, keyed by its GUID.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;

import org.springframework.hateoas.Link;

public interface ProductLinkService {
    Link get(GUID productGuid);
}
