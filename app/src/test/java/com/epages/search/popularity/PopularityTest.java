/*
 * Tests the per-shop popularity weights resource, the click counter and the Solr boost expression
 * that SearchQueryBuilder builds from stored weights, all against the one shared test server.
 * Weights and click counts outlive a single test, so each test that stores weights deletes them
 * again, and the click test works only on the change in the count.
 */
package com.epages.search.popularity;

import static com.epages.oauth1.SignedClient.json;
import static com.epages.server.TestServer.get;
import static com.epages.server.TestServer.injector;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epages.commons.guid.GUID;
import com.epages.index.IndexTest;
import com.epages.search.api.ProductSearchRequest;
import com.epages.search.api.model.SearchParams;
import com.epages.search.popularity.clickcount.ClickCountService;
import com.epages.search.solr.SearchQueryBuilder;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;

public class PopularityTest {

    static final String SHOP = IndexTest.SHOP;
    /**
     * A relative path; TestServer resolves it against the server's /rs/api/ base.
     */
    static final String WEIGHTS = "search/weights/" + SHOP;

    @Test
    public void weightsOfAShop() throws Exception {
        String weights = "{\"shopGUID\":\"" + SHOP + "\",\"averageClickCount\":3,\"isNew\":7}";
        assertEquals(200, json("PUT", WEIGHTS, weights).statusCode());
        assertEquals(7, new ObjectMapper().readTree(get(WEIGHTS).body()).path("isNew").asInt());
        // The body still names SHOP while the path names another shop GUID, and that request is
        // answered with 400.
        assertEquals(400, json("PUT", "search/weights/5a1f0c2e-0003-4000-8000-000000000003", weights).statusCode());
        // Each 7 in the body becomes 11, so isNew is 11, and the resource rejects that with 400.
        assertEquals(400, json("PUT", WEIGHTS, weights.replace("7", "11")).statusCode());
        assertEquals(204, json("DELETE", WEIGHTS, null).statusCode());
        assertEquals(404, get(WEIGHTS).statusCode());
    }

    @Test
    public void clicksCountUpToTheLimitOfAnAddress() throws Exception {
        String product = "5a1f0c2e-0210-4000-8000-000000000210";
        String click = "product/Store/" + SHOP + "/clickcount/jsonp?callback=f&productGUID=" + product;
        // Counts left by earlier runs or tests stay in place, so the test records the sum first
        // and asserts only the increase.
        int before = injector().getInstance(ClickCountService.class).getClickCountSum(new GUID(product));
        // the limit holds for the client's own address, whatever IP a request names
        for (int i = 0; i < 11; i++) {
            // Eleven requests, each naming a different IP.
            assertEquals(204, get(click + "&IP=10.0.0." + i).statusCode());
        }
        // A twelfth request, with no IP at all. Twelve requests were sent, but the sum goes up by
        // only 10, so the limit is counted on the client's address.
        assertEquals(204, get(click).statusCode());
        assertEquals(before + 10, injector().getInstance(ClickCountService.class).getClickCountSum(new GUID(product)));
    }

    @Test
    public void boostOfTheWeightsSetAndScaledOnTheShopsFigures() throws Exception {
        // Indexes the shop's products and waits for Completed or Error, so that the boost has shop
        // figures to scale on.
        IndexTest.task("POST", "product/Store/" + SHOP, "{\"replicationToken\":\"3\"}", "Completed|Error");
        SearchParams params = new SearchParams();
        params.setLang(Locale.ENGLISH);
        params.setCurrency("EUR");
        SearchQueryBuilder builder = injector().getInstance(SearchQueryBuilder.class);
        ProductSearchRequest request = new ProductSearchRequest.Builder("Store", new GUID(SHOP), params).build();
        json("PUT", WEIGHTS, "{\"shopGUID\":\"" + SHOP + "\",\"averageNumberOfSales\":5,\"bayesianRating\":10,\"hasStock\":2}");
        String boost = builder.build(request, Collections.emptySet(), null).get("boost");
        // The weights are deleted before the assertion, so a failing match does not leave them
        // stored for other tests.
        json("DELETE", WEIGHTS, null);
        // Each weight shows up divided by 10: sales 5 gives 0.5, rating 10 gives 1.0 and hasStock
        // 2 gives 0.2. The scale numbers inside recip and linear come from the shop's data, so
        // they are matched loosely. Click count has no weight set, and its term, if present, has
        // factor 0.0.
        assertTrue(boost, boost.matches("sum\\(product\\(sum\\(recip\\(AverageNumberOfSales,0\\.0[0-9]+,-0\\.75,0\\.5\\),1\\.5\\),0\\.5\\),"
                + "(product\\(sum\\(recip\\(AverageClickCount,[0-9.]+,-0\\.75,0\\.5\\),1\\.5\\),0\\.0\\),)?"
                + "product\\(linear\\(BayesianRating,[0-9.]+,-[0-9.]+\\),1\\.0\\),if\\(HasStock,0\\.2,0\\),1\\)"));
        // With the weights deleted, the request carries no boost parameter at all.
        assertEquals(null, builder.build(request, Collections.emptySet(), null).get("boost"));
        // a shop without documents has no figures to scale on: only the yes/no terms are left
        String empty = "5a1f0c2e-0003-4000-8000-000000000003";
        json("PUT", "search/weights/" + empty, "{\"shopGUID\":\"" + empty + "\",\"averageNumberOfSales\":5,\"bayesianRating\":10,\"isNew\":4}");
        request = new ProductSearchRequest.Builder("Store", new GUID(empty), params).build();
        // isNew 4 becomes 0.4. The sales and rating terms drop out, even though their weights are
        // set.
        assertEquals("sum(if(IsNew,0.4,0),1)", builder.build(request, Collections.emptySet(), null).get("boost"));
        json("DELETE", "search/weights/" + empty, null);
    }
}
