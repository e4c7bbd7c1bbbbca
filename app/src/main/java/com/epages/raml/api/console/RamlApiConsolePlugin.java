/*
 * Guice plugin, tagged with the "Raml" feature, that adds one Jetty servlet holder, built by
 * RamlApiConsoleServletHolderProvider, to a shared set of holders.
 */
package com.epages.raml.api.console;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.google.inject.multibindings.Multibinder;

import org.eclipse.jetty.servlet.ServletHolder;

@Feature("Raml")
public final class RamlApiConsolePlugin extends AbstractPlugin {
    @Override
    protected void configure() {
        // A multibinder lets several plugins each add holders to one Set<ServletHolder> without
        // their bindings clashing.
        Multibinder<ServletHolder> servletHolderMultibinder = Multibinder.newSetBinder(binder(), ServletHolder.class);

        servletHolderMultibinder.addBinding().toProvider(RamlApiConsoleServletHolderProvider.class);
    }


}
