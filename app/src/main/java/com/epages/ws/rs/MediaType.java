package com.epages.ws.rs;

import com.google.common.collect.Sets;

import java.util.Collection;

/**
 * Extended media-types for use in e.g. <code>@Produces(MediaType.APPLICATION_VND_V1_JSON)</code>.
 * 
 */
public class MediaType extends javax.ws.rs.core.MediaType {

    /**
     * Vendor-specific mime-type for /api/v1/.
     **/
    public static final String APPLICATION_VND_V1_JSON = "application/vnd.epages.v1+json";

    /**
     * The list of mime-type versions represented as a <code>Collection</code> of their <code>String</code> values.
     */
    public static final Collection<String> API_VERSIONS = Sets.newHashSet(APPLICATION_VND_V1_JSON);

}
