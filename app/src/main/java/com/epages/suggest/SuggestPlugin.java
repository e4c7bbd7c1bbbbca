/*
 * Registers the suggest REST resource with JAX-RS and binds the suggest service and converter
 * interfaces to their implementations, under the RestApi feature.
 */
package com.epages.suggest;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;

@Feature(value = "RestApi")
public final class SuggestPlugin extends AbstractPlugin {

	@Override
	protected void configure() {
		bindToJaxRs(SuggestPublicResource.class);

		bind(SuggestService.class).to(SuggestServiceImpl.class);
		bind(SuggestConverter.class).to(SuggestConverterImpl.class);
	}

}
