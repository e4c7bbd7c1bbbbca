/*
 * Exposes the ping store over HTTP under /ping: a JSON listing of all entries, plain-text lookup
 * by key, and PUT and DELETE to change entries, each passing to the injected PingService.
 */
package com.epages.diagnostic;

import javax.inject.Inject;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

/**
 * Provides resources for ping-pong.
 */
@Path( "/ping" )
public class PingResource {
    @Context
    private UriInfo uriInfo;

    @Inject
    private PingService service;

    @GET
    @Produces( MediaType.APPLICATION_JSON )
    public Response list() {
        return Response.ok( service.list() ).build();
    }

    @GET
    @Produces( MediaType.TEXT_PLAIN )
    @Path( "{key}" )
    public String ping( @PathParam( "key" ) String key ) {
        // An unknown key becomes a 404 rather than an empty body.
        if ( service.containsKey( key ) ) {
            return service.get( key );
        } else {
            throw new NotFoundException();
        }
    }

    @DELETE
    @Path( "{key}" )
    public Response delete( @PathParam( "key" ) String key ) {
        // The removed value is ignored, so deleting an absent key still answers 204.
        service.remove( key );
        return Response.noContent().build();
    }

    @PUT
    @Path( "{key}" )
    public Response create( @PathParam( "key" ) String key, String value ) {
        service.put( key, value );
        // The request body is stored as the value, and the 201 response's Location points at this
        // same key URI.
        return Response.created( uriInfo.getAbsolutePath() ).build();
    }
}
