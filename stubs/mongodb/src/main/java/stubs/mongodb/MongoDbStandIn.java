// Stand-in for MongoDB: serves an in-memory database over the MongoDB wire protocol (mongo-java-server).
package stubs.mongodb;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Usage: MongoDbStandIn [port] (default 27017); runs until the process ends.
 */
public final class MongoDbStandIn {

    private MongoDbStandIn() {
    }

    public static void main(String[] args) {
        final int port = args.length > 0 ? Integer.parseInt(args[0]) : 27017;
        final MongoServer server = new MongoServer(new MemoryBackend());
        server.bind("127.0.0.1", port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::shutdownNow));
        System.out.println("MongoDB stand-in listening on 127.0.0.1:" + port);
    }
}
