/*
 * Returns a UriBuilder seeded with the base URI of the UriInfo that HK2 supplies.
 */
package com.epages.ws.rs;

import javax.inject.Inject;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import org.glassfish.hk2.api.ServiceLocator;

/**
 * Service to hide HK2 UriInfo in an injectable manner.
 */
public class UriInfoServiceImpl implements UriInfoService {

    private final ServiceLocator serviceLocator;

    @Inject
    public UriInfoServiceImpl(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    @Override
    public UriBuilder getBaseUriBuilder() {
        // UriInfo is looked up on each call, not stored at construction.
        return UriBuilder.fromUri(serviceLocator.getService(UriInfo.class).getBaseUri());
    }
}
