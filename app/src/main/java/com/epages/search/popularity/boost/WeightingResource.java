/*
 * Exposes a shop's weighting over REST under search/weights/{id}, where id is the shop GUID, and
 * hands reads, writes and deletes to the weighting service.
 */
package com.epages.search.popularity.boost;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import com.epages.commons.guid.GUID;
import com.epages.ws.rs.ext.Error;
import com.google.common.base.Preconditions;

import javax.inject.Inject;
import javax.validation.Valid;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

@Path("search/weights")
public class WeightingResource {

  private final WeightingService weightService;

  @Inject
  public WeightingResource(WeightingService weightService) {
    this.weightService = weightService;
  }

  @GET
  @Produces(APPLICATION_JSON)
  @Path("{id}")
  public Response getWeights(@PathParam("id") GUID shopGUID) {
    Weighting weighting = weightService.get(shopGUID);
    // A shop with no stored weights gets a 404 with an error body, not zero weights.
    if (weighting == null) {
      return Response.status(Status.NOT_FOUND)
          .entity(new Error(Status.NOT_FOUND, "search popularity weighting not found")).build();
    }
    return Response.ok(weighting).build();
  }

  @PUT
  @Produces(APPLICATION_JSON)
  @Consumes(APPLICATION_JSON)
  @Path("{id}")
  public Response setWeights(@Valid Weighting userDefinedWeights, @PathParam("id") GUID shopGUID) {
    Preconditions.checkArgument(shopGUID.equals(userDefinedWeights.getShopGUID()));
    return Response.ok(weightService.save(userDefinedWeights)).build();
  }

  @DELETE
  @Path("{id}")
  public Response deleteWeights(@PathParam("id") GUID shopGUID) {
    weightService.delete(shopGUID);
    return Response.noContent().build();
  }
}
