/*
 * JAX-RS entry point that maps the HTTP calls under payments/amazon/authorizations onto
 * AuthorizationService. Each method takes the seller headers bundled into
 * AmazonPaymentsRequestConfigProperties and passes them on unchanged, so each call can work for a
 * different seller. The resource holds no state of its own besides the injected service and
 * request URI info.
 */
package com.epages.amazon.payments;

import javax.inject.Inject;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.BeanParam;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

/**
 * Authorizations on Amazon order references: authorize an amount (201 with the new authorization's
 * URI), read one, close one (204). The seller account comes from the request's headers.
 */
@Path("payments/amazon/authorizations")
@Produces(MediaType.APPLICATION_JSON)
public final class AuthorizationResource {

    /**
     * Set by field injection after construction, so it is null until the container has injected
     * it.
     */
    @Inject
    private AuthorizationService authorizationService;

    @Context
    private UriInfo uriInfo;

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    public Response authorize(@BeanParam AmazonPaymentsRequestConfigProperties config, @Valid @NotNull Authorization authorization) {
        AuthorizationDetails details = authorizationService.authorize(config, authorization);
        // A POST to .../payments/amazon/authorizations that yields id P01-1 answers 201 with
        // Location .../payments/amazon/authorizations/P01-1 and the details as body; a null id
        // makes UriBuilder.path throw IllegalArgumentException.
        return Response.created(uriInfo.getAbsolutePathBuilder().path(details.getAuthorizationId()).build()).entity(details).build();
    }

    @GET
    @Path("{authorizationId}")
    public AuthorizationDetails get(@BeanParam AmazonPaymentsRequestConfigProperties config,
            @PathParam("authorizationId") String authorizationId) {
        return authorizationService.getAuthorizationDetails(config, authorizationId);
    }

    @POST
    @Path("{authorizationId}/close")
    public void close(@BeanParam AmazonPaymentsRequestConfigProperties config, @PathParam("authorizationId") String authorizationId) {
        // The method returns nothing, so the client gets no body; a failure can reach it only as
        // an exception from the service.
        authorizationService.closeAuthorization(config, authorizationId);
    }
}
