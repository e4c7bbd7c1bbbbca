/*
 * Checks that WebApplicationClientExceptionMapper keeps status 422, which JAX-RS's Response.Status
 * has no constant for, both on the response and on its Error entity.
 */
package com.epages.ws.rs.ext;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.junit.Test;

public class WebApplicationClientExceptionMapperTest {

    @Test
    public void aStatusTheEnumLacksPassesThrough() {
        // A proxy stands in for the servlet request. getRequestURL gives a StringBuffer and every
        // other method gives the string "x", so a call to a method whose return type cannot hold a
        // String would throw.
        final HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {HttpServletRequest.class},
                (proxy, method, args) -> "getRequestURL".equals(method.getName()) ? new StringBuffer("http://localhost/rs/api/x") : "x");
        final WebApplicationClientExceptionMapper mapper = new WebApplicationClientExceptionMapper();
        // The mapper takes its request from this supplier instead of from a container.
        mapper.setRequestProvider(() -> request);
        final Response response = mapper.toResponse(new WebApplicationClientException(new WebApplicationException(422)));
        assertEquals(422, response.getStatus());
        assertEquals(422, ((Error) response.getEntity()).getStatus());
    }
}
