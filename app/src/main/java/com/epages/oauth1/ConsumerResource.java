package com.epages.oauth1;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.hibernate.validator.constraints.NotBlank;

/**
 * OAuth1 Consumer management. Please use proper SSL for security reasons.
 */
@Path("consumers")
public class ConsumerResource {

    private final ConsumerService consumerService;

    @Inject
    public ConsumerResource(ConsumerService consumerService) {
        this.consumerService = consumerService;
    }

    /**
     * Create new OAuth1 consumer.
     *
     * @param ownerName new consumer owner name
     * @param info info about current context
     * @return created OAuth1 {@link Consumer}
     */
    @POST
    @Produces(APPLICATION_JSON)
    public Response create(@QueryParam("name") @NotBlank String ownerName, @Context UriInfo info) {
        Consumer consumer = consumerService.create(ownerName);
        return Response.created(info.getAbsolutePathBuilder().path(consumer.getKey()).build()).entity(consumer).build();
    }

    /**
     * Save OAuth1 consumer.
     *
     * @param consumer consumer to save
     * @param info info about current context
     * @return created OAuth1 {@link Consumer}
     */
    @PUT
    @Produces(APPLICATION_JSON)
    public Response put(Consumer consumer, @Context UriInfo info) {
        Consumer savedConsumer = consumerService.save(consumer);
        return Response.created(info.getAbsolutePathBuilder().path(savedConsumer.getKey()).build()).entity(savedConsumer).build();
    }

    /**
     * Get OAuth1 consumer.
     *
     * @param consumerKey consumer key
     * @return {@link Consumer}
     */
    @GET
    @Path("{key}")
    @Produces(APPLICATION_JSON)
    public Response get(@PathParam("key") String consumerKey) {
        return Response.ok(consumerService.get(consumerKey)).build();
    }
}
