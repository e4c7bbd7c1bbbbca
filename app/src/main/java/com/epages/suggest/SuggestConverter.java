/*
 * Declares the contract for turning a search-backend suggestions response into the public product
 * suggestion response.
 */
package com.epages.suggest;

import com.epages.search.api.model.SuggestionsResponse;
import com.epages.shop.ShopRequestContext;

interface SuggestConverter {

	SuggestResponse convert(ShopRequestContext requestContext, SuggestionsResponse response);

}
