/*
 * Binds the PDF resource, configuration, converter, merger and file path validator in Guice as
 * singletons, and registers the resource with JAX-RS. One instance of each serves every request,
 * so each must handle concurrent use.
 */
package com.epages.pdf.internal;

import com.epages.pdf.PdfConfiguration;
import com.epages.pdf.PdfConverter;
import com.epages.pdf.PdfMerger;
import com.epages.pdf.PdfResource;
import com.epages.plugin.AbstractPlugin;
import com.google.inject.Scopes;

public final class PdfPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bind(PdfResource.class).in(Scopes.SINGLETON);
        bindToJaxRs(PdfResource.class);
        bind(PdfConfiguration.class).to(PdfConfigurationImpl.class).in(Scopes.SINGLETON);
        bind(PdfConverter.class).to(PdfConverterImpl.class).in(Scopes.SINGLETON);
        bind(PdfMerger.class).to(PdfMergerImpl.class).in(Scopes.SINGLETON);
        bind(PdfFilePathValidator.class).in(Scopes.SINGLETON);
    }
}
