package com.epages.diagnostic;

import static com.epages.server.TestServer.call;
import static com.epages.server.TestServer.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

public class DiagnosticTest {

    @Test
    public void infoShowsTheCurrentVersion() throws Exception {
        final HttpResponse<String> info = get("");
        assertEquals(200, info.statusCode());
        assertTrue(info.body(), info.body().contains("version 1.0.0"));
    }

    @Test
    public void pingListsTheEnabledFeaturesAndKeepsValues() throws Exception {
        assertTrue(get("ping").body().contains("\"Diagnostic\":\"OK\""));

        final HttpResponse<String> created = call("PUT", "ping/test-key", "pong");
        assertEquals(201, created.statusCode());
        assertTrue(created.headers().firstValue("Location").get().endsWith("/rs/api/ping/test-key"));
        assertEquals("pong", get("ping/test-key").body());

        assertEquals(204, call("DELETE", "ping/test-key", null).statusCode());
        assertEquals(404, get("ping/test-key").statusCode());
    }
}
