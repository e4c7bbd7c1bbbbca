/*
 * Builds the Jersey application with Jackson JSON support, registers resource classes obtained
 * from plugin jars through a Guice injector plus two exception mappers, then bridges that injector
 * into HK2 so resources can receive Guice-bound dependencies.
 */
package com.epages.ws.rs;

import com.epages.plugin.PluginServiceLoader;
import com.epages.plugin.ext.PluginJarFinder;
import com.epages.ws.rs.ext.IOExceptionMapper;
import com.epages.ws.rs.ext.RuntimeExceptionMapper;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;

import java.net.URLClassLoader;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;

import org.glassfish.hk2.api.ServiceLocator;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.jvnet.hk2.guice.bridge.api.GuiceBridge;
import org.jvnet.hk2.guice.bridge.api.GuiceIntoHK2Bridge;

public class RestApplication extends ResourceConfig {

    @Inject
    public RestApplication(ServiceLocator serviceLocator) {
        super(JacksonFeature.class);
        Logger.getLogger("org.glassfish.jersey").setLevel(Level.CONFIG);
        // The context class loader is the parent, so plugin jars found by PluginJarFinder are
        // consulted only after it fails to load a class.
        ClassLoader cl = new URLClassLoader(new PluginJarFinder().find(), Thread.currentThread().getContextClassLoader());
        PluginServiceLoader injector = PluginServiceLoader.getInjector(cl);
        Set<Class<?>> resources = injector.getInstance(Key.get(new TypeLiteral<Set<Class<?>>>() {
                }, Names.named("resource")));
        // Copying leaves the injected set untouched while the mappers are added; duplicates
        // collapse.
        Set<Class<?>> regitrations = new HashSet<Class<?>>(resources);
        regitrations.add(IOExceptionMapper.class);
        regitrations.add(RuntimeExceptionMapper.class);

        registerClasses(regitrations);

        // GUICE HK2 BRIDGE
        GuiceBridge.getGuiceBridge().initializeGuiceBridge(serviceLocator);
        // This service exists only after initializeGuiceBridge above has run.
        GuiceIntoHK2Bridge guiceBridge = serviceLocator.getService(GuiceIntoHK2Bridge.class);
        guiceBridge.bridgeGuiceInjector(injector);
    }
}
