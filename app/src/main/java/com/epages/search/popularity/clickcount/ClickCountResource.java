package com.epages.search.popularity.clickcount;

import com.epages.commons.guid.GUID;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.glassfish.jersey.server.JSONP;

/**
 * REST Endpoint for incrementing clickcounters
 */
@Path("product/{dsName}/{shopGUID}/clickcount")
public class ClickCountResource {

    private static final String PRODUCT_GUID = "productGUID";
    private static final String SHOP_GUID = "shopGUID";
    public static final String OBJECT_ID = "ObjectID";

    private ClickCountService clickCountService;
    private ClickLimitService clickLimitService;

    /**
     * Constructor for static setup of {@link ClickCountResource}
     * @param clickCountService the {@link ClickCountService}
     * @param clickLimitService the {@link ClickLimitService}
     */
    @Inject
    private ClickCountResource(ClickCountService clickCountService, ClickLimitService clickLimitService) {
        this.clickCountService = clickCountService;
        this.clickLimitService = clickLimitService;
    }


    /**
     * Increments the click count for a product
     *
     * @param request the request, whose client address is used for click rate limiting
     * @param shopGuid the related shop GUID
     * @param productGuid the product GUID which got the click
     * @return Response{@link Response.Status#NO_CONTENT}
     */
    @GET
    @Path("jsonp")
    @Produces(MediaType.APPLICATION_JSON)
    @JSONP(queryParam = "callback")
    public Response clickCountJSONP(
            @Context final HttpServletRequest request,
            @PathParam(SHOP_GUID) final GUID shopGuid,
            @QueryParam(PRODUCT_GUID) final GUID productGuid,
            @Context UriInfo info) {
        if (clickLimitService.checkIp(request.getRemoteAddr())) {
            clickCountService.increment(shopGuid, productGuid);
        }

        return Response.noContent().build();
    }


}
