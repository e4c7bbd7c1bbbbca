/*
 * Supplies a Spring HATEOAS link for one product, keyed by its GUID.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;

import org.springframework.hateoas.Link;

public interface CustomAttributeLinkService {
    Link get(GUID productGuid);
}
