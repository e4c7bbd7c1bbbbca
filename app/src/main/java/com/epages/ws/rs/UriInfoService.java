package com.epages.ws.rs;

import javax.ws.rs.core.UriBuilder;

/**
 * Service to hide HK2 UriInfo in an injectable manner.
 */
public interface UriInfoService {

    /**
     * The application host and proxy no-indicated uri.
     * 
     * @return the props root uri
     */
    UriBuilder getBaseUriBuilder();
}
