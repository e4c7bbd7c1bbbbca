/*
 * Exercises the payment endpoints under payments/amazon over HTTP against the test server: order
 * references, authorizations, captures, the api-check probe, error mapping and the notification
 * callback. Most requests go through call with the default seller headers. authorize chains the
 * order and authorization setup that the authorization and capture tests build on.
 */
package com.epages.amazon.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epages.server.TestServer;
import com.epages.shop.ShopDao;
import com.epages.shop.ShopService;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Injector;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.Test;

public class AmazonPaymentsTest {

    /**
     * Default headers for any request that passes none of its own: the merchant id, both keys and
     * a JSON content type. They are given as alternating name and value entries, as
     * HttpRequest.Builder.headers expects.
     */
    private static final String[] SELLER = {"X-Amazon-Merchant-Id", "M1", "X-Amazon-Access-Key", "ak",
        "X-Amazon-Secret-Key", "sk", "Content-Type", "application/json"};

    /**
     * Passing any headers replaces SELLER entirely instead of adding to it, which lets a test drop
     * the keys. A null body sends no body at all.
     */
    private static HttpResponse<String> call(String method, String path, String body, String... headers) throws Exception {
        return TestServer.send(HttpRequest.newBuilder(TestServer.uri("payments/amazon/" + path)).headers(headers.length > 0 ? headers : SELLER)
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body)).build());
    }

    /**
     * Builds one JSON member holding a fixed amount object to splice into a body. For example,
     * amount("orderTotal") gives "orderTotal":{"amount":"12.50","currency":"EUR"}.
     */
    private static String amount(String name) {
        return "\"" + name + "\":{\"amount\":\"12.50\",\"currency\":\"EUR\"}";
    }

    /**
     * Creates the order reference first, because the authorization refers to it. It then
     * authorizes and returns the last path segment of the Location header as the authorization id.
     */
    private static String authorize(String order) throws Exception {
        assertEquals(200, call("PUT", "orders/" + order, "{" + amount("orderTotal") + "}").statusCode());
        HttpResponse<String> response = call("POST", "authorizations", "{\"orderReferenceId\":\"" + order
                + "\",\"authorizationReferenceId\":\"r1\"," + amount("authorizationAmount") + "}");
        assertEquals(201, response.statusCode());
        String location = response.headers().firstValue("Location").get();
        return location.substring(location.lastIndexOf('/') + 1);
    }

    @Test
    public void setsAndReadsAnOrderReference() throws Exception {
        // Putting an order reference answers with the stored reference, whose state starts as
        // Open.
        assertTrue(call("PUT", "orders/S01-0000001-0000001", "{" + amount("orderTotal") + "}").body().contains("\"state\":\"Open\""));
        HttpResponse<String> read = call("GET", "orders/S01-0000001-0000001", null);
        assertEquals(200, read.statusCode());
        // Joda dates are sent as ISO 8601 dates
        assertTrue(read.body(), read.body().matches(".*\"id\":\"S01-0000001-0000001\".*\"createdOn\":\"\\d{4}-\\d\\d-\\d\\dT[^\"]+Z\".*"));
    }

    @Test
    public void authorizesReadsAndClosesAnAuthorization() throws Exception {
        String id = authorize("S01-0000002-0000002");
        // Closing answers 204 with no body, and reading the authorization again shows its state
        // moved from Open to Closed.
        assertTrue(call("GET", "authorizations/" + id, null).body().contains("\"authorizationStatus\":{\"state\":\"Open\"}"));
        assertEquals(204, call("POST", "authorizations/" + id + "/close", null).statusCode());
        assertTrue(call("GET", "authorizations/" + id, null).body().contains("\"authorizationStatus\":{\"state\":\"Closed\"}"));
    }

    @Test
    public void capturesAnAuthorizationOnceAndReadsTheCapture() throws Exception {
        // The same capture body is posted twice in this test, and only the first post may succeed.
        String capture = "{\"orderAuthorizationId\":\"" + authorize("S01-0000003-0000003") + "\",\"captureReferenceId\":\"c1\","
                + amount("captureAmount") + "}";
        HttpResponse<String> captured = call("POST", "captures", capture);
        assertEquals(201, captured.statusCode());
        String location = captured.headers().firstValue("Location").get();
        // As with authorizations, the capture id is the last path segment of Location.
        HttpResponse<String> read = call("GET", "captures/" + location.substring(location.lastIndexOf('/') + 1), null);
        assertTrue(read.body(), read.body().contains("\"captureStatus\":{\"state\":\"Completed\"}"));
        // the authorization closed with its capture
        HttpResponse<String> again = call("POST", "captures", capture);
        // The second capture is refused with 400, and the error names the authorization status.
        assertEquals(400, again.statusCode());
        assertTrue(again.body(), again.body().contains("InvalidAuthorizationStatus"));
    }

    @Test
    public void apiCheckReportsWhetherTheEndpointAnswers() throws Exception {
        // A local HTTP server on a free port answers every path with 403 and no body (length -1).
        // api-check is expected to report available even so, so an answer with any status counts.
        HttpServer endpoint = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        endpoint.createContext("/", exchange -> {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        endpoint.start();
        // Points the endpoint URL at that local server through a system property before the check
        // is made.
        System.setProperty("AmazonPayments.serviceURL", "http://127.0.0.1:" + endpoint.getAddress().getPort() + "/");
        try {
            assertEquals("{\"available\":true}", call("GET", "api-check", null).body());
        } finally {
            endpoint.stop(0);
        }
        // After stop nothing listens on that port any more, so the same check must report
        // unavailable.
        assertEquals("{\"available\":false}", call("GET", "api-check", null).body());
    }

    @Test
    public void amazonErrorsReachTheCaller() throws Exception {
        // An unknown order id surfaces as 404, with the remote error code in the message after the
        // word Amazon.
        HttpResponse<String> unknown = call("GET", "orders/S01-0000000-0000000", null);
        assertEquals(404, unknown.statusCode());
        assertTrue(unknown.body(), unknown.body().contains("Amazon InvalidOrderReferenceId"));
        // This request sends only the merchant id header, with no keys and no content type, and
        // gets 403 with the remote access-key error.
        HttpResponse<String> noKeys = call("GET", "authorizations/x", null, "X-Amazon-Merchant-Id", "M1");
        assertEquals(403, noKeys.statusCode());
        assertTrue(noKeys.body(), noKeys.body().contains("Amazon InvalidAccessKeyId"));
        // An authorization body that has only the order reference id, with no reference id of its
        // own and no amount, is rejected with 400.
        assertEquals(400, call("POST", "authorizations", "{\"orderReferenceId\":\"S01-0000002-0000002\"}").statusCode());
    }

    /**
     * Wraps notification XML in two layers of JSON: the XML goes in NotificationData inside a JSON
     * Message string, which sits inside an outer envelope of Type Notification. The payload is
     * therefore JSON-encoded twice.
     */
    private static String ipn(String type, String data) throws Exception {
        ObjectMapper json = new ObjectMapper();
        String xml = "<" + type + " xmlns=\"https://mws.amazonservices.com/ipn/OffAmazonPayments/2013-01-01\">" + data + "</" + type + ">";
        return json.writeValueAsString(Map.of("Type", "Notification",
                "Message", json.writeValueAsString(Map.of("NotificationType", type, "NotificationData", xml))));
    }

    /**
     * Callbacks post to callback/{shop} as text/plain with the message-type header, and these
     * headers replace the seller headers.
     */
    private static HttpResponse<String> callback(String shop, String body, String messageType) throws Exception {
        return call("POST", "callback/" + shop, body, "Content-Type", "text/plain", "x-amz-sns-message-type", messageType);
    }

    @Test
    public void notificationsReachEp6() throws Exception {
        Injector injector = TestServer.injector();
        // Saves shop 2 of the test store through ShopService before any callback is sent.
        injector.getInstance(ShopService.class).save(injector.getInstance(ShopDao.class).create(TestServer.STORE).getShop(2));
        String created = "<CreationTimestamp>2024-05-01T10:00:00Z</CreationTimestamp>";
        String amount = "<Amount>5.00</Amount><CurrencyCode>EUR</CurrencyCode>";
        // Sends one authorization, one capture and one order-reference notification, and each must
        // be answered with 200.
        for (String body : new String[] {
            ipn("AuthorizationNotification", "<AuthorizationDetails><AmazonAuthorizationId>S01-1-1-A1</AmazonAuthorizationId>"
                + "<AuthorizationAmount>" + amount + "</AuthorizationAmount><AuthorizationStatus><State>Open</State></AuthorizationStatus>"
                + created + "</AuthorizationDetails>"),
            ipn("CaptureNotification", "<CaptureDetails><AmazonCaptureId>S01-1-1-C1</AmazonCaptureId><CaptureAmount>" + amount
                + "</CaptureAmount><CaptureStatus><State>Completed</State></CaptureStatus>" + created + "</CaptureDetails>"),
            ipn("OrderReferenceNotification", "<OrderReference><AmazonOrderReferenceId>S01-1-1</AmazonOrderReferenceId>"
                + "<OrderReferenceStatus><State>Closed</State></OrderReferenceStatus>" + created + "</OrderReference>")}) {
            assertEquals(200, callback("DemoShop", body, "Notification").statusCode());
        }
        StringBuilder received = new StringBuilder();
        // Reads what the callbacks stored directly from the test database, named by TEST_DATABASE
        // or else shops_test. Each row becomes one line of type and body, in id order.
        try (Connection db = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/" + System.getenv().getOrDefault("TEST_DATABASE", "shops_test") + "?user=root");
                ResultSet rows = db.createStatement().executeQuery("SELECT type, body FROM amazonpaymentnotification ORDER BY id")) {
            while (rows.next()) {
                received.append(rows.getString(1)).append(' ').append(rows.getString(2)).append('\n');
            }
        }
        String date = "\"2024-05-01T10:00:00.000Z\"";
        // Each stored body is the notification as JSON, with the XML timestamp rewritten as ISO
        // text with milliseconds. Because matches covers the whole text and .* stops at line ends,
        // exactly these three rows must exist, in this order.
        assertTrue(received.toString(), received.toString().matches("authorization \\{\"authorizationId\":\"S01-1-1-A1\".*"
                + "\"authorizationStatus\":\\{\"state\":\"Open\"},\"creationTimestamp\":" + date + ",\"authorizationAmount\":\\{\"amount\":\"5.00\".*\n"
                + "capture \\{\"captureId\":\"S01-1-1-C1\".*\"captureStatus\":\\{\"state\":\"Completed\"},\"creationTimestamp\":" + date + ".*\n"
                + "order \\{\"id\":\"S01-1-1\",\"status\":\\{\"state\":\"Closed\"}.*\"createdOn\":" + date + ".*\n"));
    }

    @Test
    public void unknownOrMalformedNotificationsAreRefused() throws Exception {
        // A notification type that the callback does not handle is refused.
        assertEquals(400, callback("DemoShop", ipn("RefundNotification", "<RefundDetails/>"), "Notification").statusCode());
        // Truncated JSON is refused as well.
        assertEquals(400, callback("DemoShop", "{\"Type\":\"Notification\"", "Notification").statusCode());
        // the data must be the notification its type names
        assertEquals(400, callback("DemoShop", ipn("CaptureNotification", "").replace("\\\"CaptureNotification\\\"", "\\\"AuthorizationNotification\\\""), "Notification").statusCode());
        // A well-formed notification is still refused when the message-type header says
        // SubscriptionConfirmation.
        assertEquals(400, callback("DemoShop", ipn("CaptureNotification", ""), "SubscriptionConfirmation").statusCode());
    }
}
