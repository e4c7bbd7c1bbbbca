package com.epages.executor;

import static com.epages.server.TestServer.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epages.oauth1.SignedClient;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import org.junit.Test;

public class ExecutorTest {

    @Test
    public void editingTheConfigurationResizesThePool() throws Exception {
        assertTrue(get("executor").body().contains("\"corePoolSize\":3"));

        final Path conf = Paths.get(System.getenv("EPAGESJ_CONFIG"), "epagesj.conf");
        final byte[] original = Files.readAllBytes(conf);
        try {
            Files.write(conf, "\n[Task]\ncorePoolSize = 5\n".getBytes(), StandardOpenOption.APPEND);
            assertTrue(awaitCorePoolSize(5));
        } finally {
            Files.write(conf, original);
        }
        assertTrue(awaitCorePoolSize(3));
    }

    @Test
    public void editingTheConfigurationResizesThePoolAfterACallLoadedTheEp6Configuration() throws Exception {
        SignedClient.saveShops();
        assertEquals(201, new SignedClient("DemoShop", "sf").call("POST", "shops/DemoShop/carts", "{}").statusCode());
        editingTheConfigurationResizesThePool();
    }

    private static boolean awaitCorePoolSize(int size) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (get("executor").body().contains("\"corePoolSize\":" + size + ",")) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
