package com.epages.ws.rs;

import com.epages.plugin.AbstractPlugin;
import com.epages.ws.rs.converter.CurrencyConverterProvider;
import com.epages.ws.rs.converter.LocaleConverterProvider;
import com.epages.ws.rs.core.LinkConverters;
import com.google.inject.Singleton;

import java.util.Locale;

import javax.ws.rs.core.SecurityContext;

import org.glassfish.hk2.api.ServiceLocator;
import org.glassfish.jersey.server.mvc.mustache.MustacheMvcFeature;
import org.glassfish.jersey.server.validation.ValidationFeature;

/**
 * A REST Plugin. Cares for REST stuff (filtering, guice init etc.). Normally used for it's configure method!
 */
public class RestPlugin extends AbstractPlugin {

    /**
     * Locale.setDefault changes the default for the whole JVM, not just this plugin.
     */
    @Override
    protected void configure() {

        // set the default locale
        Locale.setDefault(Locale.US);

        // validation of @Valid
        bindToJaxRs(ValidationFeature.class);

        // mustache templating
        bindToJaxRs(MustacheMvcFeature.class);
        bindToJaxRs(CurrencyConverterProvider.class);
        bindToJaxRs(LocaleConverterProvider.class);
        bindToJaxRs(VersionContainerResponseFilter.class);

        // bind guice <-> hk2
        // provider needed to lazy bind to/from bridge
        bind(ServiceLocatorProvider.class).in(Singleton.class);
        // The locator exists only once RestApplication hands it over. The singleton provider makes
        // that set instance the one every lookup reads.
        bind(ServiceLocator.class).toProvider(ServiceLocatorProvider.class);

        bind(SecurityContextProvider.class).in(Singleton.class);
        // Resolved through the provider on each request for a SecurityContext, not once at bind
        // time.
        bind(SecurityContext.class).toProvider(SecurityContextProvider.class);

        bind(UriInfoService.class).to(UriInfoServiceImpl.class);

        // binding HttpsFilter
        bindToJaxRs(HttpsContainerRequestFilter.class);

        // Both directions are registered so Link values round-trip through String.
        bindToDataConverter(LinkConverters.LinkToStringConverter.INSTANCE);
        bindToDataConverter(LinkConverters.StringToLinkConverter.INSTANCE);
    }
}
