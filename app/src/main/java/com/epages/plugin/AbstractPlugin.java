/*
 * Guice module base whose helpers each add one element to a named, multibound set. Contributions
 * from all plugins installed in one injector merge into the same sets. The public keys let
 * consumers inject the JAX-RS class, HK2 binder and converter sets. Default configurations are
 * collected under the name "default".
 */
package com.epages.plugin;

import com.epages.configuration.EPJConfigProvider;
import com.google.inject.AbstractModule;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.util.Set;

import org.apache.commons.configuration.Configuration;
import org.glassfish.hk2.utilities.Binder;
import org.springframework.core.convert.converter.Converter;

/**
 * Base of the plugins: contributes JAX-RS classes, HK2 binders, default configuration files and
 * Spring data converters to the sets the application reads.
 */
public abstract class AbstractPlugin extends AbstractModule implements Plugin {

    /**
     * Matches the set that bindToJaxRs(Class) fills: same element type, same name "jaxrs".
     */
    public static final Key<Set<Class<?>>> JAX_RS_RESOURCE_CLASSES_KEY = Key.get(new TypeLiteral<Set<Class<?>>>() {
    }, Names.named("jaxrs"));

    public static final Key<Set<Binder>> HK2_BINDERS_KEY = Key.get(new TypeLiteral<Set<Binder>>() {
    }, Names.named("hk2"));

    public static final Key<Set<Converter<?, ?>>> DATA_CONVERTERS_KEY = Key.get(new TypeLiteral<Set<Converter<?, ?>>>() {
    }, Names.named("dataConverter"));

    /**
     * Like every helper here, this uses binder(), which Guice only allows inside configure().
     */
    protected void bindToJaxRs(Class<?> resource) {
        Multibinder.newSetBinder(binder(), new TypeLiteral<Class<?>>() {
        }, Names.named("jaxrs")).addBinding().toInstance(resource);
    }

    protected void bindToJaxRs(Binder hk2Binder) {
        Multibinder.newSetBinder(binder(), Binder.class, Names.named("hk2")).addBinding().toInstance(hk2Binder);
    }

    /**
     * Adds the INI file at the classpath location to the default configuration values.
     */
    protected void bindToDefaultConfig(final String classpathResource) {
        // The provider runs when Guice builds the set, not when the plugin is configured, and
        // reads the location captured by the anonymous class.
        Multibinder.newSetBinder(binder(), Configuration.class, Names.named("default")).addBinding()
                .toProvider(new EPJConfigProvider() {
                    @Override
                    public Configuration get() {
                        return getConfigURI(classpathResource);
                    }
                });
    }

    protected void bindToDataConverter(Converter<?, ?> converter) {
        Multibinder.newSetBinder(binder(), new TypeLiteral<Converter<?, ?>>() {
        }, Names.named("dataConverter")).addBinding().toInstance(converter);
    }
}
