/*
 * Binds IndexConfiguration to its implementation as a singleton and contributes a Configuration,
 * loaded from conf/index.conf, to the Configuration set qualified "default".
 */
package com.epages.index.config;

import com.epages.configuration.EPJConfigProvider;
import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import javax.inject.Singleton;

import org.apache.commons.configuration.Configuration;

public final class IndexConfigModule extends AbstractModule {

	@Override
    protected void configure() {
		bind(IndexConfiguration.class).to(IndexConfigurationImpl.class).in(Singleton.class);
        Multibinder<Configuration> configBinder = Multibinder.newSetBinder(binder(), new TypeLiteral<Configuration>() {
        }, Names.named("default"));
        configBinder.addBinding().toProvider(ConfigFileProvider.class);
    }

    static class ConfigFileProvider extends EPJConfigProvider {

        @Override
        public Configuration get() {
            // The path is relative, and how it is located and parsed is left to the inherited
            // getConfigURI.
            return getConfigURI("conf/index.conf");
        }

    }

}
