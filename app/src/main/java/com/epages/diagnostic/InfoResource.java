/*
 * Answers GET on the root path with the info template, filled from a one-entry model holding the
 * configured current version.
 */
package com.epages.diagnostic;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;

import org.glassfish.jersey.server.mvc.Template;

/**
 * Renders the info template with the current version.
 */
@Path("/")
public class InfoResource {

    private final DiagnosticConfiguration config;

    @Inject
    public InfoResource( DiagnosticConfiguration config ) {
        this.config = config;
    }

    @GET
    @Template(name = "/info")
    public Map<String, String> get() {
        // Capacity 1 matches the single entry, and this map is the template's model.
        Map<String, String> info = new HashMap<>(1);
        info.put( "version", config.getCurrentVersion() );
        return info;
    }
}
