/*
 * Reads shops 2 and 3 from the store database through ShopDao and saves them with ShopService; the
 * tests share this state. They check lookup by public id and host, removal on a DeleteIndexEvent,
 * and the request context that ShopRequestContextService builds. ContextResource exposes that
 * context at shops/{shopId}/test-context, and ContextPlugin binds it to JAX-RS.
 */
package com.epages.shop;

import static com.epages.server.TestServer.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.epages.commons.environment.SystemEnv;
import com.epages.index.entities.DeleteIndexEvent;
import com.epages.index.entities.Index;
import com.epages.plugin.AbstractPlugin;
import com.epages.server.TestServer;
import com.google.common.eventbus.EventBus;
import com.google.inject.Injector;

import java.util.Arrays;
import java.util.Currency;
import java.util.Locale;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.dao.EmptyResultDataAccessException;

public class ShopTest {

    private static Injector injector;
    private static ShopService shops;
    private static Shop demo;

    @BeforeClass
    public static void indexTheShops() throws Exception {
        // Starts the shared server if no other test has done so.
        injector = TestServer.injector();
        shops = injector.getInstance(ShopService.class);
        final ShopDao dao = injector.getInstance(ShopDao.class);
        demo = dao.create(TestServer.STORE).getShop(2);
        shops.save(demo);
        shops.save(dao.create(TestServer.STORE).getShop(3));
    }

    @Test
    public void aShopIsReadFromTheStoreDatabaseAndFoundInMongoDb() {
        // Reads in describe's order: public id, object id 2, store, 12 products per page, locale,
        // currency, domain demo.localhost without SSL, then system domain localhost with SSL.
        assertEquals("DemoShop 2 Store 12 de_DE EUR demo.localhost false localhost true", describe(demo));
        assertEquals(Arrays.asList(Locale.GERMANY, Locale.UK), demo.getLocales());
        assertEquals(Arrays.asList(Currency.getInstance("EUR"), Currency.getInstance("USD")), demo.getCurrencies());

        // The host "elsewhere" matches nothing, yet the shop is found while the strict host check
        // property is unset.
        final Shop found = shops.find("DemoShop", "elsewhere");
        assertEquals(describe(demo), describe(found));
        assertEquals(demo.getGuid(), found.getGuid());
        assertEquals(demo.getLocales(), found.getLocales());
        assertEquals(demo.getCurrencies(), found.getCurrencies());
        assertNotFound("NoSuchShop", null);

        // The property is set only for this block and cleared in finally, so other tests see it
        // unset.
        System.setProperty("Shop.strictHostHeaderCheck", "true");
        try {
            // The host matches case-insensitively, and the system domain (the next line) is
            // accepted as well as the shop domain.
            assertEquals(demo.getGuid(), shops.find("DemoShop", "Demo.Localhost").getGuid());
            assertEquals(demo.getGuid(), shops.find("DemoShop", "localhost").getGuid());
            assertNotFound("DemoShop", "second.localhost");
        } finally {
            System.clearProperty("Shop.strictHostHeaderCheck");
        }
    }

    @Test
    public void aDeletedIndexRemovesTheShop() {
        final Shop second = shops.find("SecondShop", null);
        // Guava's EventBus calls subscribers on the posting thread, so the removal has happened
        // when post returns.
        injector.getInstance(EventBus.class).post(new DeleteIndexEvent(Index.create(TestServer.STORE, second.getGuid())));
        assertNotFound("SecondShop", null);
    }

    @Test
    public void theRequestContextHasTheShopDefaultsAndItsBaseUri() throws Exception {
        // The output is the base URI, locale, currency, page and page size; with no parameters,
        // page 1 and the shop's 12 products per page are used.
        assertEquals("https://localhost de_DE EUR 1 12", get("shops/DemoShop/test-context").body());
        assertEquals("https://localhost en_GB USD 2 5",
                get("shops/DemoShop/test-context?locale=en_GB&currency=USD&page=2&resultsPerPage=5").body());
        // a currency the shop has not activated gives the default
        assertEquals("https://localhost de_DE EUR 1 12", get("shops/DemoShop/test-context?currency=CHF").body());
        assertEquals(404, get("shops/NoSuchShop/test-context").statusCode());

        // Only EPAGES_SSL_PROXY is defined in this environment. The base URI becomes the proxy
        // host with the shop's domain as its path. reset in finally restores the real environment.
        SystemEnv.setEnvSource(name -> "EPAGES_SSL_PROXY".equals(name) ? "proxy.localhost" : null);
        try {
            assertEquals("https://proxy.localhost/demo.localhost de_DE EUR 1 12", get("shops/DemoShop/test-context").body());
        } finally {
            SystemEnv.reset();
        }
        final BaseUriResolver baseUri = injector.getInstance(BaseUriResolver.class);
        final Shop shop = new Shop();
        shop.setSystemDomainName("localhost");
        // Only the system domain is set, with its SSL flag false, so the scheme is http.
        assertEquals("http://localhost", baseUri.get(shop));
        shop.setDomainName("shop.localhost");
        // A domain name, once set, takes the place of the system domain.
        assertEquals("http://shop.localhost", baseUri.get(shop));
        shop.setDomainSslSecured(true);
        // The scheme follows domainSslSecured.
        assertEquals("https://shop.localhost", baseUri.get(shop));
    }

    private static String describe(Shop shop) {
        // The "" + prefix turns a null value into the text null instead of throwing.
        return String.join(" ", shop.getPublicId(), "" + shop.getObjectId(), shop.getStorename(), "" + shop.getProductsPerPage(),
                "" + shop.getDefaultLocale(), "" + shop.getDefaultCurrency(), shop.getDomainName(), "" + shop.isDomainSslSecured(),
                shop.getSystemDomainName(), "" + shop.isSystemDomainSslSecured());
    }

    private static void assertNotFound(String publicId, String host) {
        try {
            shops.find(publicId, host);
            // fail throws an AssertionError, which the catch below does not take, so a found shop
            // fails the test.
            fail(publicId + " found");
        } catch (EmptyResultDataAccessException expected) {
            // not in the index
        }
    }

    /** Test handler: the request context of a shop, as the resources of the program build it. */
    @Path("shops/{shopId}/test-context")
    public static class ContextResource {

        private final ShopRequestContextService service;

        @Inject
        public ContextResource(ShopRequestContextService service) {
            this.service = service;
        }

        /**
         * A query parameter that is absent arrives as null. The builder then uses the shop's
         * default, as the first assertion in theRequestContextHasTheShopDefaultsAndItsBaseUri
         * shows.
         */
        @GET
        public String get(@PathParam("shopId") String shopId, @QueryParam("locale") Locale locale,
                @QueryParam("currency") Currency currency, @QueryParam("page") Integer page,
                @QueryParam("resultsPerPage") Integer resultsPerPage) {
            final ShopRequestContext ctx = service.getBuilder(shopId).requestedLocale(locale).requestedCurrency(currency)
                    .requestedPage(page).requestedResultsPerPage(resultsPerPage).build();
            return String.join(" ", ctx.getShopBaseUri(), "" + ctx.getLocale(), "" + ctx.getCurrency(), "" + ctx.getPage(),
                    "" + ctx.getResultsPerPage());
        }
    }

    public static class ContextPlugin extends AbstractPlugin {
        @Override
        protected void configure() {
            bindToJaxRs(ContextResource.class);
        }
    }
}
