/*
 * Receives payment notifications that are POSTed as plain text to a per-shop path and passes them
 * on for processing. The shop id comes from the URL path. The request headers are flattened into a
 * single-valued map. The shop id, that map and the raw body all go to the injected IPNProcessor.
 */
package com.epages.amazon.payments;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("payments/amazon/callback/{shopId}")
public final class IPNHandler {

	private final static Logger log = LoggerFactory.getLogger("com.amazonservices.mws.offamazonpayments.epagesj.IPNHandler");

    @Inject
    private IPNProcessor processor;

    @Context
    private HttpHeaders headers;

    @POST
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.TEXT_PLAIN)
    public Response callback(@PathParam("shopId") String shopId, final String ipnMessage) {
        log.debug("received IPN for shop {}: {}", shopId, ipnMessage);
        // The headers are flattened before the call, so the processor never sees the multi-valued
        // form.
        processor.execute(shopId, multiValueMapToMap(headers.getRequestHeaders()), ipnMessage);
        // The reply is an empty 200 whenever execute returns normally; nothing the processor does
        // changes the status sent back.
        return Response.ok().build();
    }

    // joins all values of a header into a single string
    private Map<String, String> multiValueMapToMap(MultivaluedMap<String, String> multivaluedMap) {
        Map<String, String> map = new HashMap<>();
        // Values are appended with no separator, so ["a", "b"] becomes "ab", and a header with no
        // values maps to "". An empty header set yields an empty map.
        for (Entry<String, List<String>> entry : multivaluedMap.entrySet()) {
            StringBuilder builder = new StringBuilder();
            for (CharSequence cs : entry.getValue()) {
                builder.append(cs);
            }
            map.put(entry.getKey(), builder.toString());
        }
        return map;
    }
}
