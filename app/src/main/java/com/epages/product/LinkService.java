/*
 * Gives a Link for a product, found by its GUID.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.ws.rs.Link;

public interface LinkService {

	public Link get(GUID productGuid);
}
