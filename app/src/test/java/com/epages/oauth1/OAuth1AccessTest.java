/*
 * Sends requests to one protected path and checks the status and headers for each access rule. The
 * rate-limit test writes a RateLimit record keyed by the client's token into the repository and
 * then reads its effect through the response headers. The final test counts hits made in parallel
 * against the remaining allowance.
 */
package com.epages.oauth1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.epages.oauth1.ratelimit.RateLimit;
import com.epages.oauth1.ratelimit.RateLimitRepository;
import com.epages.server.TestServer;

import java.net.http.HttpResponse;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.joda.time.DateTime;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules in front of a protected resource: signature, shop, role, rate limit.
 */
public class OAuth1AccessTest {

    @BeforeClass
    public static void shopsInMongoDb() throws Exception {
        SignedClient.saveShops();
    }

    /**
     * A protected resource of DemoShop, used by every test here.
     */
    private static final String CURRENCIES = "shops/DemoShop/currencies";

    @Test
    public void rejected() throws Exception {
        SignedClient client = new SignedClient("DemoShop", "sf");
        // A request with no signature at all gets 403, not 401.
        assertEquals(403, TestServer.get(CURRENCIES).statusCode());
        // Signed with a wrong secret, the request gets 401 with an OAuth challenge header.
        HttpResponse<String> badSignature = client.get(CURRENCIES, "wrong-secret");
        assertEquals(401, badSignature.statusCode());
        assertTrue(badSignature.headers().firstValue("WWW-Authenticate").get().startsWith("OAuth"));
        // A DemoShop token used on another shop's path is refused with 401.
        assertEquals(401, client.get("shops/SecondShop/currencies").statusCode());
        // A token whose only role is products_read_batch may not read currencies, so it gets 403.
        assertEquals(403, new SignedClient("DemoShop", "products_read_batch").get(CURRENCIES).statusCode());
    }

    @Test
    public void rateLimit() throws Exception {
        SignedClient client = new SignedClient("DemoShop", "admin");
        RateLimitRepository repo = TestServer.injector().getInstance(RateLimitRepository.class);
        RateLimit limit = new RateLimit();
        // The record is keyed by the token, so the limit binds only this client.
        limit.setId(client.token);
        // One hit is allowed in a window that ends an hour from now.
        limit.setLimit(1);
        limit.resetWindow(DateTime.now().plusHours(1));
        repo.save(limit);

        // This call uses up the one allowed hit: the limit is 1, the remaining count is 0, and the
        // reset header is the window end in epoch milliseconds.
        HttpResponse<String> last = client.get(CURRENCIES);
        assertEquals(200, last.statusCode());
        assertEquals("1", last.headers().firstValue("X-RateLimit-Limit").get());
        assertEquals("0", last.headers().firstValue("X-RateLimit-Remaining").get());
        assertEquals(Long.toString(limit.getReset().getMillis()), last.headers().firstValue("X-RateLimit-Reset").get());
        // A second hit in the same window gets 429, and its response has no remaining-count
        // header.
        HttpResponse<String> over = client.get(CURRENCIES);
        assertEquals(429, over.statusCode());
        assertFalse(over.headers().firstValue("X-RateLimit-Remaining").isPresent());

        // a window that is over starts anew, from the configured limit
        limit.resetWindow(DateTime.now().minusSeconds(1));
        // The record is consumed once more before it is saved. The next call still reports 5000
        // and 4999, so the count of an ended window is not carried over.
        limit.consume();
        repo.save(limit);
        HttpResponse<String> anew = client.get(CURRENCIES);
        assertEquals("5000", anew.headers().firstValue("X-RateLimit-Limit").get());
        assertEquals("4999", anew.headers().firstValue("X-RateLimit-Remaining").get());
    }

    @Test
    public void concurrentHitsAreAllCounted() throws Exception {
        SignedClient client = new SignedClient("DemoShop", "admin");
        // Eight threads run sixteen calls, so the calls overlap and the counting must hold under
        // concurrent updates.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        try {
            List<Callable<HttpResponse<String>>> calls = Collections.nCopies(16, () -> client.get(CURRENCIES));
            for (Future<HttpResponse<String>> call : pool.invokeAll(calls)) {
                assertEquals(200, call.get().statusCode());
            }
        } finally {
            pool.shutdown();
        }
        // 5000 minus the 16 parallel hits minus this hit gives 4983. This holds only if the new
        // client's token starts with no hits counted.
        assertEquals("4983", client.get(CURRENCIES).headers().firstValue("X-RateLimit-Remaining").get());
    }
}
