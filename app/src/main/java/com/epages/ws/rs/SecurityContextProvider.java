package com.epages.ws.rs;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.core.SecurityContext;

import org.glassfish.hk2.api.ServiceLocator;

/**
 * The SecurityContext is per Application (= per Request), hence we have to provide this SecurityContext in a singleton.
 * 
 * @see VersionContainerResponseFilter
 * @see HttpsContainerRequestFilter
 * @see ServiceLocatorProvider#get()
 */
public class SecurityContextProvider implements Provider<SecurityContext> {

    private final Provider<ServiceLocator> locator;

    @Inject
    public SecurityContextProvider(Provider<ServiceLocator> serviceLocatorProvider) {
        this.locator = serviceLocatorProvider;
    }

    @Override
    public SecurityContext get() {
        // Looked up on every call and never cached. This throws IllegalStateException while no
        // service locator has been set.
        return locator.get().getService(SecurityContext.class);
    }
}
