package com.epages.server;

import com.epages.commons.plugin.EPJClassLoader;
import com.epages.commons.plugin.PluginServiceLoader;
import com.epages.server.logging.LoggerConfigurator;
import com.epages.ws.rs.RestApplication;
import com.google.inject.Injector;
import com.google.inject.util.Modules;

/**
 * Starts the application: the plugins found in the classpath and the plugin folder, served by Jetty.
 */
public final class Main {

    private Main() {
    }

    public static void main(String[] args) {
        new LoggerConfigurator(null).configure();
        createInjector().getInstance(EmbeddedServer.class).start();
    }

    /**
     * One injector of all enabled plugins, in stage DEVELOPMENT: resources need the HK2 locator
     * that Jersey sets up when the servlet starts.
     */
    public static Injector createInjector() {
        Thread.currentThread().setContextClassLoader(new EPJClassLoader());
        final Injector injector = new PluginServiceLoader(Modules.EMPTY_MODULE).getInjector();
        RestApplication.setInjector(injector);
        return injector;
    }
}
