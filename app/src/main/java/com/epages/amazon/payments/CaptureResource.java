/*
 * JAX-RS entry point that maps the HTTP calls under payments/amazon/captures onto CaptureService,
 * passing on the seller headers bundled in AmazonPaymentsRequestConfigProperties unchanged.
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
 * Captures of Amazon authorizations: capture an amount (201 with the new capture's URI), read one.
 * The seller account comes from the request's headers.
 */
@Path("payments/amazon/captures")
@Produces(MediaType.APPLICATION_JSON)
public final class CaptureResource {

    /**
     * Set by field injection after construction, so it is null until the container has injected
     * it.
     */
    @Inject
    private CaptureService captureService;

    @Context
    private UriInfo uriInfo;

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    public Response capture(@BeanParam AmazonPaymentsRequestConfigProperties config, @Valid @NotNull Capture capture) {
        CaptureDetails details = captureService.capture(config, capture);
        // Id C01-1 gives Location .../payments/amazon/captures/C01-1 with status 201 and the
        // details as body; a null id makes UriBuilder.path throw IllegalArgumentException.
        return Response.created(uriInfo.getAbsolutePathBuilder().path(details.getCaptureId()).build()).entity(details).build();
    }

    @GET
    @Path("{captureId}")
    public CaptureDetails get(@BeanParam AmazonPaymentsRequestConfigProperties config, @PathParam("captureId") String captureId) {
        return captureService.getCaptureDetails(config, captureId);
    }
}
