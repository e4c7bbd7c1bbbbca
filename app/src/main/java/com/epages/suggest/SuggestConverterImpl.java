/*
 * Maps each product hit from the search backend to a public suggestion with a name, a link and one
 * thumbnail image. convert passes every product to getSuggestion, which gets the link from the
 * injected LinkService by product GUID. The image URL is built from the shop base URI in the
 * request context.
 */
package com.epages.suggest;

import com.epages.product.LinkService;
import com.epages.search.api.model.ProductResult;
import com.epages.search.api.model.SuggestionsResponse;
import com.epages.shop.Image;
import com.epages.shop.ShopRequestContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

class SuggestConverterImpl implements SuggestConverter {

	private final LinkService linkService;

	@Inject
	public SuggestConverterImpl(LinkService linkService) {
		this.linkService = linkService;
	}

	@Override
	public SuggestResponse convert(ShopRequestContext requestContext, SuggestionsResponse response) {
		SuggestResponse publicResponse = new SuggestResponse();
		List<ProductSuggestion> suggestions = new ArrayList<ProductSuggestion>();
		// Suggestions keep the backend's product order, and an empty product list yields a
		// response with an empty list.
		for (ProductResult result : response.getProducts()) {
			suggestions.add(getSuggestion(requestContext, result));
		}
		publicResponse.setProducts(suggestions);
		return publicResponse;
	}

	private ProductSuggestion getSuggestion(ShopRequestContext requestContext, ProductResult result) {
		ProductSuggestion suggestion = new ProductSuggestion();
		suggestion.setName(result.getName());
		suggestion.setLink(linkService.get(result.getGuid()));
		Image image = new Image();
		image.setClassifier(Image.Classifier.Thumbnail);
		// The two strings are joined with no separator, so any slash between the base URI and the
		// image path must already be in one of them.
		image.setUrl(requestContext.getShopBaseUri() + result.getImagePath());
		// Arrays.asList gives a fixed-size list, here always holding exactly one image.
		suggestion.setImages(Arrays.asList(image));
		return suggestion;
	}

}
