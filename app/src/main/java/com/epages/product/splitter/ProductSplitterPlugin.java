/*
 * Guice module, loaded as a plugin, that binds ProductSplitter to ImageProductSplitter as one
 * shared singleton.
 */
package com.epages.product.splitter;

import com.epages.plugin.Plugin;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class ProductSplitterPlugin extends AbstractModule implements Plugin {

	public void configure() {
		bind(ProductSplitter.class).to(ImageProductSplitter.class).in(Scopes.SINGLETON);
	}
}
