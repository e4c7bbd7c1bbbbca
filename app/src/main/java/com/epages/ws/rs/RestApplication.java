/*
 * Builds the Jersey application for the "api" path: when HK2 constructs it, it links HK2's service
 * locator with the Guice injector stored earlier through setInjector. It then registers the JAX-RS
 * resource classes and any HK2 binders taken from that injector. setInjector must run first;
 * otherwise INJECTOR is null and the constructor throws NullPointerException.
 */
package com.epages.ws.rs;

import com.epages.plugin.AbstractPlugin;
import com.google.inject.Injector;

import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;
import javax.ws.rs.ApplicationPath;

import org.glassfish.hk2.api.ServiceLocator;
import org.glassfish.jersey.server.ResourceConfig;
import org.jvnet.hk2.guice.bridge.api.GuiceBridge;
import org.jvnet.hk2.guice.bridge.api.GuiceIntoHK2Bridge;
import org.jvnet.hk2.guice.bridge.api.HK2IntoGuiceBridge;

/**
 * A JAX-RS Application.
 */
@ApplicationPath("api")
public class RestApplication extends ResourceConfig {

    /**
     * Static because HK2, not the caller, creates the instance, so the injector cannot be passed
     * to the constructor.
     */
    private static Injector INJECTOR;

    static {
        Logger.getLogger("org.glassfish.jersey").setLevel(Level.CONFIG);
    }

    public synchronized static final void setInjector(Injector injector) {
        INJECTOR = injector;
    }

    /**
     * The order matters: bridges first, then the locator is handed to ServiceLocatorProvider so
     * Guice providers needing HK2 services stop throwing "missing service locator".
     */
    @Inject
    public RestApplication(ServiceLocator serviceLocator) {
        // init server side bridge
        GuiceBridge.getGuiceBridge().initializeGuiceBridge(serviceLocator);

        // init client side bridge
        final Injector childInjector = INJECTOR
                .createChildInjector(new HK2IntoGuiceBridge(serviceLocator));

        final GuiceIntoHK2Bridge guiceBridge = serviceLocator.getService(GuiceIntoHK2Bridge.class);
        guiceBridge.bridgeGuiceInjector(childInjector);

        // fulfill ServiceLocatorProvider bridge
        ServiceLocatorProvider serviceLocatorProvider = childInjector.getInstance(ServiceLocatorProvider.class);
        serviceLocatorProvider.setServiceLocator(serviceLocator);

        // register the JAX-RS resource classes
        registerClasses(childInjector.getInstance(AbstractPlugin.JAX_RS_RESOURCE_CLASSES_KEY));

        // register hk2 binder if present
        if (childInjector.getExistingBinding(AbstractPlugin.HK2_BINDERS_KEY) != null) {
            // Binders are registered only when the key is bound.
            registerInstances((Set) childInjector.getInstance(AbstractPlugin.HK2_BINDERS_KEY));
        }
    }
}
