package com.epages.ws.rs;

import javax.inject.Provider;

import org.glassfish.hk2.api.ServiceLocator;

/**
 * Sometimes (e.g. in SecurityContextProvider) it would be necessary to obtain an HK2 service Object from guice.
 * However, when building the Guice Injector, we do not have an HK2 service locator at hand. <br>
 * In order to solve this "bootstrapping" problem, we use a <code>Provider</code> which does not obtain the
 * ServiceLocator until get() is called.<br>
 * When triggering guice injector creation (see RestApplication), we eventually setServiceLocator() on the Provider,
 * which is then readily accessible.<br>
 * 
 * @see org.jvnet.hk2.guice.bridge.api.HK2IntoGuiceBridge
 * @see RestApplication
 */
final class ServiceLocatorProvider implements Provider<ServiceLocator> {

    private final Object LOCK = new Object();

    private ServiceLocator serviceLocator;

    /**
     * RestApplication calls this from its constructor. Until then get() fails.
     */
    public void setServiceLocator(ServiceLocator serviceLocator) {
        synchronized (LOCK) {
            this.serviceLocator = serviceLocator;
        }
    }

    @Override
    public ServiceLocator get() {
        // The unlocked null check handles the common case. The locked re-check confirms the
        // locator is really missing before failing.
        if (serviceLocator == null) {
            synchronized (LOCK) {
                if (serviceLocator == null) {
                    // Reached when get() runs before setServiceLocator, e.g. during Guice injector
                    // creation.
                    throw new IllegalStateException("missing service locator");
                }
            }
        }

        return serviceLocator;
    }
}
