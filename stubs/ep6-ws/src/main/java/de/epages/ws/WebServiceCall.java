// Stand-in for the EP6 SOAP transport: one operation as a JSON POST to the shop's web service URL.
package de.epages.ws;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.ws.WebServiceException;

/**
 * Sends {"operation", "basketPath", "input"} with Basic auth; 200 carries the returns as JSON, any
 * other status a fault whose text becomes the WebServiceException message.
 */
public final class WebServiceCall {

    public static final ObjectMapper JSON = new ObjectMapper().disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);

    private final WebServiceConfiguration config;

    public WebServiceCall(WebServiceConfiguration config) {
        this.config = config;
    }

    public <T> T call(String operation, String basketPath, Object input, Class<T> returnType) {
        final Map<String, Object> request = new LinkedHashMap<>();
        request.put("operation", operation);
        request.put("basketPath", basketPath);
        request.put("input", input);
        try {
            final HttpURLConnection connection = (HttpURLConnection) config.getWebserviceURL().openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            final String login = config.getUsername() + ":" + config.getPassword();
            connection.setRequestProperty("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString(login.getBytes(StandardCharsets.UTF_8)));
            try (OutputStream out = connection.getOutputStream()) {
                JSON.writeValue(out, request);
            }
            final int status = connection.getResponseCode();
            if (status != 200) {
                final String fault = read(connection.getErrorStream());
                throw new WebServiceException(fault.isEmpty() ? "HTTP " + status : fault);
            }
            try (InputStream in = connection.getInputStream()) {
                return JSON.readValue(in, returnType);
            }
        } catch (IOException e) {
            throw new WebServiceException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
