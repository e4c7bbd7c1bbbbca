/*
 * Exposes one order reference as JSON over REST. GET reads it, and PUT takes a JSON body and sets
 * its attributes. Both pass the path id and the header-bound seller settings to
 * OrderReferenceService and return its result unchanged.
 */
package com.epages.amazon.payments;

import javax.inject.Inject;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.BeanParam;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * An Amazon order reference: read its details, or set its order total. The seller account comes
 * from the request's headers (AmazonPaymentsRequestConfigProperties).
 */
@Path("payments/amazon/orders/{orderReferenceId}")
@Produces(MediaType.APPLICATION_JSON)
public final class OrderResource {

    /**
     * Field injection, so the resource only works when its instance is made by the injector.
     */
    @Inject
    private OrderReferenceService orderReferenceService;

    @GET
    public OrderReferenceInfo get(@BeanParam AmazonPaymentsRequestConfigProperties config,
            @PathParam("orderReferenceId") String orderReferenceId) {
        return orderReferenceService.getOrderReference(config, orderReferenceId);
    }

    /**
     * When bean validation is enabled for resources, a missing or invalid body is rejected before
     * the service is called.
     */
    @PUT
    @Consumes(MediaType.APPLICATION_JSON)
    public OrderReferenceInfo set(@BeanParam AmazonPaymentsRequestConfigProperties config,
            @PathParam("orderReferenceId") String orderReferenceId, @Valid @NotNull OrderReferenceAttributes attributes) {
        return orderReferenceService.setOrderReference(config, orderReferenceId, attributes);
    }
}
