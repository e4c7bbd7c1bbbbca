// Stand-in for the Solr server: solr-core's Jetty runner over a copy of the program's Solr home.
package stubs.solr;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.stream.Stream;

import org.apache.solr.client.solrj.embedded.JettyConfig;
import org.apache.solr.client.solrj.embedded.JettySolrRunner;

/**
 * Copies the Solr home (solr.xml and the cores' conf) into a work directory, where the index data
 * also goes, and serves it under /solr.
 */
public final class SolrStandIn {

    private SolrStandIn() {
    }

    /**
     * Starts Solr on the port (0: a free one) and returns its base URL, e.g.
     * http://127.0.0.1:8983/solr.
     */
    public static String start(Path solrHome, Path workDir, int port) throws Exception {
        copy(solrHome, workDir);
        System.setProperty("solr.log.dir", workDir.resolve("logs").toString());
        JettySolrRunner jetty = new JettySolrRunner(workDir.toString(), new Properties(),
                JettyConfig.builder().setPort(port).setContext("/solr").stopAtShutdown(true).build());
        jetty.start();
        return "http://127.0.0.1:" + jetty.getLocalPort() + "/solr";
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path source : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(source).toString());
                if (Files.isDirectory(source)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(source, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Arguments: the Solr home to serve, the work directory, the port.
     */
    public static void main(String[] args) throws Exception {
        ((ch.qos.logback.classic.Logger) org.slf4j.LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME))
                .setLevel(ch.qos.logback.classic.Level.WARN);
        System.out.println(start(Paths.get(args[0]), Paths.get(args[1]), Integer.parseInt(args[2])));
        Thread.currentThread().join();
    }
}
