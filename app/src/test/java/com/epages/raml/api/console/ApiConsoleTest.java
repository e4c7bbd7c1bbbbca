/*
 * Fetches the API console page from one level above the API root, checks that it refers to
 * api.raml, and checks that the served api.raml describes a /merge resource.
 */
package com.epages.raml.api.console;

import static com.epages.server.TestServer.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

public class ApiConsoleTest {

    @Test
    public void servesTheConsoleWithThisApisDescription() throws Exception {
        final HttpResponse<String> page = get("../api-console/index.html");
        assertEquals(200, page.statusCode());
        assertTrue(page.body().contains("api.raml"));
        assertTrue(get("../api-console/api.raml").body().contains("/merge:"));
    }
}
