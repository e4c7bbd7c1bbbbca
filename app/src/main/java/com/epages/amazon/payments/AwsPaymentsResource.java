package com.epages.amazon.payments;

import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * The API check: {"available": true} when the configured Amazon payments endpoint answers.
 */
@Path("payments/amazon/api-check")
@Produces(MediaType.APPLICATION_JSON)
public final class AwsPaymentsResource {

    @Inject
    private AwsPaymentsService awsPaymentsService;

    @GET
    public Map<String, Boolean> check() {
        return Collections.singletonMap("available", awsPaymentsService.isAPIAvailable());
    }
}
