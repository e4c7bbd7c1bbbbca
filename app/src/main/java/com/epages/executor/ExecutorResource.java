/*
 * Serves the task pool's figures read-only over HTTP GET at the path executor.
 */
package com.epages.executor;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("executor")
public class ExecutorResource {

    private final EPJExecutor executor;

    @Inject
    public ExecutorResource(EPJExecutor executor) {
        this.executor = executor;
    }

    @GET
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public ExecutorStats get() {
        // Each request returns the figures the executor builds, in JSON or XML as the Accept
        // header chooses.
        return executor.getServiceStats();
    }
}
