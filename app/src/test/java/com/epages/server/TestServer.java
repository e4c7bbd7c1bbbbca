package com.epages.server;

import com.epages.server.logging.LoggerConfigurator;
import com.google.inject.Injector;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

import stubs.solr.SolrStandIn;

/**
 * The program as Main starts it, once per test run, on a free port.
 */
public final class TestServer {

    /** the EP6 store whose database (stubs/ep6-db) the tests use */
    public static final String STORE = "Store";

    /**
     * Set once inside injector(). base stays null until then.
     */
    private static Injector injector;
    private static URI base;

    private TestServer() {
    }

    /**
     * Synchronized so that two tests calling first at the same time do not start two sets of
     * backends.
     */
    public static synchronized Injector injector() throws Exception {
        if (injector == null) {
            // Port 0 lets the server take a free port. The real port is read back from the
            // connector below.
            System.setProperty("Server.port", "0");
            System.setProperty("MongoDB.port", String.valueOf(new MongoServer(new MemoryBackend()).bind().getPort()));
            final String database = System.getenv().getOrDefault("TEST_DATABASE", "shops_test");
            System.setProperty("Solr.url", SolrStandIn.start(Paths.get(TestServer.class.getResource("/solr").toURI()),
                    Files.createTempDirectory("solr"), 0));
            StoreDatabase.load(database, STORE, Paths.get(System.getenv("EPAGES_CONFIG")));
            Ep6Backend.start(database);
            // The socket is closed at once; only its free port number is kept for the ssh
            // property.
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("crash.ssh.port", String.valueOf(socket.getLocalPort()));
            }
            new LoggerConfigurator(null).configure();
            injector = Main.createInjector();
            // Run on a daemon thread so the test thread goes on and the JVM can exit when the
            // tests end.
            final Thread thread = new Thread(injector.getInstance(EmbeddedServer.class)::start);
            thread.setDaemon(true);
            thread.start();
            final Server server = injector.getInstance(Server.class);
            // Polls at most 600 times at 50 ms, about 30 s. If the server has not started by then,
            // setup continues anyway, and later requests fail.
            for (int i = 0; i < 600 && !server.isStarted(); i++) {
                Thread.sleep(50);
            }
            base = URI.create("http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/rs/api/");
        }
        return injector;
    }

    public static HttpResponse<String> call(String method, String path, String body) throws Exception {
        injector();
        final HttpRequest request = HttpRequest.newBuilder(base.resolve(path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
                .build();
        return HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build().send(request, HttpResponse.BodyHandlers.ofString());
    }

    public static HttpResponse<String> get(String path) throws Exception {
        return call("GET", path, null);
    }

    public static URI uri(String path) throws Exception {
        injector();
        return base.resolve(path);
    }

    /**
     * Does not start the server itself; build the request with uri() so that injector() has run.
     */
    public static HttpResponse<String> send(HttpRequest request) throws Exception {
        return HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build().send(request, HttpResponse.BodyHandlers.ofString());
    }
}
