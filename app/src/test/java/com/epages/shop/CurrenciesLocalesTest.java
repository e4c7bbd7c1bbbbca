/*
 * Checks the currencies and locales of a shop through an OAuth-signed client, the rate-limit
 * headers on the first response, and a 404 for an unknown shop.
 */
package com.epages.shop;

import static org.junit.Assert.assertEquals;

import com.epages.oauth1.SignedClient;

import java.net.http.HttpResponse;

import org.junit.BeforeClass;
import org.junit.Test;

public class CurrenciesLocalesTest {

    /**
     * Runs once, before both tests.
     */
    @BeforeClass
    public static void shopsInMongoDb() throws Exception {
        SignedClient.saveShops();
    }

    @Test
    public void currenciesAndLocales() throws Exception {
        SignedClient client = new SignedClient("DemoShop", "sf");
        HttpResponse<String> currencies = client.get("shops/DemoShop/currencies");
        assertEquals(200, currencies.statusCode());
        assertEquals("{\"defaultCurrency\":\"EUR\",\"currencies\":[\"EUR\",\"USD\"]}", currencies.body());
        assertEquals("5000", currencies.headers().firstValue("X-RateLimit-Limit").get());
        // 4999 holds only if this currencies call is the first one counted against the 5000 limit
        // for this client.
        assertEquals("4999", currencies.headers().firstValue("X-RateLimit-Remaining").get());
        assertEquals("{\"defaultLocale\":\"de_DE\",\"locales\":[\"de_DE\",\"en_GB\"]}",
                client.get("shops/DemoShop/locales").body());
    }

    @Test
    public void anUnknownShopIsNotFound() throws Exception {
        assertEquals(404, new SignedClient("NoSuchShop", "sf").get("shops/NoSuchShop/currencies").statusCode());
    }
}
