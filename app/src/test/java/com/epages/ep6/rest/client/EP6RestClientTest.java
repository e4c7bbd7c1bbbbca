package com.epages.ep6.rest.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.epages.configuration.ConfigurationBasicPlugin;
import com.epages.configuration.file.ConfigurationFileBasicPlugin;
import com.epages.ep6.ws.config.Ep6WsConfigPlugin;
import com.epages.plugin.Storename;
import com.epages.server.TestServer;
import com.google.inject.Guice;
import com.google.inject.Injector;

import javax.ws.rs.NotAuthorizedException;
import javax.ws.rs.ServerErrorException;
import javax.ws.rs.client.Client;

import org.glassfish.jersey.client.ClientConfig;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The EP6 REST client with the web service configuration, as their plugins bind them, for the store
 * that a request would name; the EP6 stand-in answers.
 */
public class EP6RestClientTest {

    private static String store;
    private static InvocationBuilderFactory factory;
    private static Injector injector;

    @BeforeClass
    public static void bind() throws Exception {
        TestServer.injector();
        injector = Guice.createInjector(new ConfigurationBasicPlugin(), new ConfigurationFileBasicPlugin(), new Ep6WsConfigPlugin(),
                new EP6RestClientPlugin(), binder -> binder.bind(String.class).annotatedWith(Storename.class)
                        .toProvider((javax.inject.Provider<String>) () -> store));
        factory = injector.getInstance(InvocationBuilderFactory.class);
    }

    @Test
    public void eachShopIsCalledAtItsOwnRestBaseWithItsStoresLogin() {
        store = TestServer.STORE;
        assertEquals("{\"defaultCurrency\":\"EUR\",\"currencies\":[\"EUR\",\"USD\"]}",
                factory.create("DemoShop", "currencies").get(String.class));
        assertTrue(factory.create("SecondShop", "locales").get(String.class).contains("\"defaultLocale\":\"en_GB\""));
    }

    private static Client client(String shopId) {
        return ((ClientConfig) injector.getInstance(WebTargetBuilder.class).get(shopId).getConfiguration()).getClient();
    }

    @Test
    public void aShopsRequestsShareOneClient() {
        store = TestServer.STORE;
        assertSame(client("DemoShop"), client("DemoShop"));
    }

    @Test
    public void aStoreWithAnotherLoginIsRefusedAndOneWithoutSoapPathIsABadGateway() {
        store = "Intruder";
        try {
            factory.create("DemoShop", "currencies").get(String.class);
            fail();
        } catch (NotAuthorizedException e) {
            assertEquals(401, e.getResponse().getStatus());
        }
        store = "Gateway";
        try {
            factory.create("DemoShop", "currencies");
            fail();
        } catch (ServerErrorException e) {
            assertEquals(502, e.getResponse().getStatus());
        }
    }
}
