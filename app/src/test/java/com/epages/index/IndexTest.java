package com.epages.index;

import static com.epages.server.TestServer.get;
import static com.epages.server.TestServer.injector;
import static com.epages.server.TestServer.send;
import static com.epages.server.TestServer.uri;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.epages.commons.guid.GUID;
import com.epages.dao.JdbcTemplateFactory;
import com.epages.index.entities.SolrFieldNames;
import com.epages.executor.EPJExecutor;
import com.epages.shop.Shop;
import com.epages.solrclient.SolrClient;
import com.epages.solrclient.core.CoreIdentifier;
import com.epages.solrclient.core.CoreLookup;
import com.epages.solrclient.core.SolrCoreConfiguration;
import com.epages.solrclient.core.internal.CoreOptimizer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrInputDocument;
import org.junit.Test;
import org.springframework.data.mongodb.core.MongoOperations;

public class IndexTest {

    public static final String SHOP = "5a1f0c2e-0002-4000-8000-000000000002";
    static final String HAT = "5a1f0c2e-0210-4000-8000-000000000210";
    static final String SHOE = "5a1f0c2e-0200-4000-8000-000000000200";

    /** Sends the request, checks the 202 and its Location, and reads the task until it ran. */
    public static JsonNode task(String method, String path, String body, String until) throws Exception {
        HttpResponse<String> accepted = send(HttpRequest.newBuilder(uri(path)).header("Content-Type", "application/json")
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body)).build());
        assertEquals(accepted.body(), 202, accepted.statusCode());
        String location = accepted.headers().firstValue("Location").get();
        assertEquals(location, new ObjectMapper().readTree(accepted.body()).path("link").path("href").asText());
        for (int i = 0; i < 300; i++) {
            JsonNode task = new ObjectMapper().readTree(get(URI.create(location).getPath().replace("/rs/api/", "")).body());
            if (task.path("state").asText().matches(until)) {
                return task;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("task did not end: " + location);
    }

    public static String items(String token, String... guids) {
        StringBuilder items = new StringBuilder();
        for (String guid : guids) {
            items.append(items.length() == 0 ? "" : ",").append("{\"resourceId\":\"").append(guid).append("\"}");
        }
        return "{\"replicationToken\":\"" + token + "\",\"indexItems\":{\"items\":[" + items + "]}}";
    }

    static Map<String, SolrDocument> docs(String query) throws Exception {
        SolrQuery solrQuery = new SolrQuery(query).setRows(100);
        Map<String, SolrDocument> docs = new HashMap<>();
        for (SolrDocument doc : injector().getInstance(SolrClient.class).query(injector().getInstance(CoreLookup.class).get(), solrQuery).getResults()) {
            docs.put((String) doc.getFieldValue("ProductGUID"), doc);
        }
        return docs;
    }

    @Test
    public void indexUpdateDeleteAndDropAShop() throws Exception {
        assertEquals("Completed", task("POST", "product/Store/" + SHOP, "{\"replicationToken\":\"3\"}", "Completed|Error").path("state").asText());
        Map<String, SolrDocument> docs = docs("ShopGUID:\"" + SHOP + "\" AND IsVisible:true");
        // the T-shirt's variations show two images: one document each
        assertEquals(docs.keySet().toString(), 4, docs.size());
        assertTrue(docs.containsKey("5a1f0c2e-0231-4000-8000-000000000231") && docs.containsKey("5a1f0c2e-0232-4000-8000-000000000232"));
        SolrDocument shoe = docs.get(SHOE);
        assertEquals("Laufschuh", shoe.getFieldValue("de_Name"));
        assertEquals(SHOE, shoe.getFieldValue("MainProductGUID"));
        assertEquals(100.0, shoe.getFieldValue("ListPrice_EUR"));
        assertEquals(119.0, shoe.getFieldValue(SolrFieldNames.getPriceFieldName("EUR", "DE")));
        assertEquals("[101, 102, 103]", new java.util.TreeSet<>(shoe.getFieldValues("CategoryID")).toString());
        assertEquals("[1/101, 1/103, 2/101/102]", new java.util.TreeSet<>(shoe.getFieldValues("CategoryPath")).toString());
        assertEquals(new HashSet<>(Arrays.asList("rot", "blau")), new HashSet<>(shoe.getFieldValues("Color_de_PreDefString")));
        assertEquals(4, shoe.getFieldValue("Rating"));
        assertEquals(true, shoe.getFieldValue("IsPromotionalProduct"));
        assertEquals(true, shoe.getFieldValue("HasStock"));
        // sales of the shoe and its visible variations, per day since created (today: one day)
        assertEquals(40.0, shoe.getFieldValue("AverageNumberOfSales"));
        assertEquals((2 * 3.5 + 3 * 4.33) / 5, (Double) shoe.getFieldValue("BayesianRating"), 0.001);
        assertEquals("{\"Size\":\"42\"}", shoe.getFieldValue("de_PreselectedAttributes"));
        assertEquals(1, docs("ShopGUID:\"" + SHOP + "\" AND IsVisible:false").size());
        Shop shop = injector().getInstance(MongoOperations.class).findById(new GUID(SHOP), Shop.class);
        assertEquals("DemoShop", shop.getPublicId());

        injector().getInstance(JdbcTemplateFactory.class).create("Store")
                .update("UPDATE attr_localizedstring SET value = ? WHERE objectid = 210 AND name = 'Name' AND languageid = 1", "Sonnenhut");
        assertEquals("Completed", task("POST", "product/Store/" + SHOP + "/update", items("1", HAT), "Completed|Error").path("state").asText());
        assertEquals("Sonnenhut", docs("ProductGUID:\"" + HAT + "\"").get(HAT).getFieldValue("de_Name"));
        assertEquals(5, docs("ShopGUID:\"" + SHOP + "\"").size());

        assertEquals("Completed", task("POST", "product/Store/" + SHOP + "/delete", items("1", HAT), "Completed|Error").path("state").asText());
        assertEquals(4, docs("ShopGUID:\"" + SHOP + "\"").size());

        assertEquals("Completed", task("DELETE", "product/Store/" + SHOP, null, "Completed|Error").path("state").asText());
        assertEquals(0, docs("ShopGUID:\"" + SHOP + "\"").size());
        assertNull(injector().getInstance(MongoOperations.class).findById(new GUID(SHOP), Shop.class));
    }

    @Test
    public void aFailedShopEndsTheTaskInErrorWithItsStepReport() throws Exception {
        JsonNode task = task("POST", "product/Store", items("0", SHOP, "no-such-shop"), "Completed|Error");
        assertEquals("Error", task.path("state").asText());
        assertTrue(task.path("error").asText().contains("Aborting because of 1 failed steps."));
        assertNotNull(task.path("report").path("step").get(1).path("failureCause").path("message").asText(null));
    }

    @Test
    public void theCoreIsOptimizedWhenAnIntervalIsSet() throws Exception {
        SolrClient solr = injector().getInstance(SolrClient.class);
        CoreIdentifier core = injector().getInstance(CoreLookup.class).get();
        for (String guid : new String[] {"optimize-1", "optimize-2"}) {
            SolrInputDocument doc = new SolrInputDocument();
            doc.setField("ProductGUID", guid);
            solr.add(core, Collections.singletonList(doc));
            solr.commit(core);
        }
        assertTrue(segments() > 1);
        System.setProperty("Solr.autoOptimizeCheckInSecs", "1");
        try {
            new CoreOptimizerExecutor(injector().getInstance(EPJExecutor.class), injector().getInstance(SolrCoreConfiguration.class),
                    injector().getInstance(CoreOptimizer.class));
        } finally {
            System.clearProperty("Solr.autoOptimizeCheckInSecs");
        }
        for (int i = 0; i < 50 && segments() > 1; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, segments());
        solr.deleteByQuery(core, "ProductGUID:optimize-*");
        solr.commit(core);
    }

    private static int segments() throws Exception {
        URI luke = URI.create(System.getProperty("Solr.url") + "/products/admin/luke?numTerms=0&wt=json");
        return new ObjectMapper().readTree(send(HttpRequest.newBuilder(luke).build()).body()).path("index").path("segmentCount").asInt();
    }
}
