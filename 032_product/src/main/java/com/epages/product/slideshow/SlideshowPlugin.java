/*
 * Guice wiring for the slideshow feature: it exposes SlideshowResource through JAX-RS, adds the
 * link appender, and picks SlideshowServiceEP6 as the SlideshowService.
 */
package com.epages.product.slideshow;

import com.epages.plugin.AbstractPlugin;
import com.epages.product.ProductLinkAppenderService;
import com.google.inject.multibindings.Multibinder;

public final class SlideshowPlugin extends AbstractPlugin {

	@Override
	protected void configure() {

		bindToJaxRs(SlideshowResource.class);

		// A set binder lets this appender join the ProductLinkAppenderService set alongside
		// others.
		Multibinder<ProductLinkAppenderService> uriBinder = Multibinder.newSetBinder(
				binder(), ProductLinkAppenderService.class);
		uriBinder.addBinding().to(SlideshowLinkAppenderService.class);

		bind(SlideshowService.class).to(SlideshowServiceEP6.class);
	}
}
