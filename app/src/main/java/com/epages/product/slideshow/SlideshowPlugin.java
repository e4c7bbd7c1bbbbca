/*
 * Registers the slideshow REST resources, binds the slideshow and product image services to their
 * implementations, and enables multipart support for image uploads.
 */
package com.epages.product.slideshow;

import com.epages.plugin.AbstractPlugin;

import org.glassfish.jersey.media.multipart.MultiPartFeature;

public final class SlideshowPlugin extends AbstractPlugin {

	@Override
	protected void configure() {
		bindToJaxRs(SlideshowResource.class);
		bind(SlideshowService.class).to(SlideshowServiceEP6.class);
		bind(ProductImageService.class).to(ProductImageServiceEP6Rest.class);
		bindToJaxRs(SlideshowSequenceResource.class);
		// the image upload is a multipart form
		bindToJaxRs(MultiPartFeature.class);
	}

}
