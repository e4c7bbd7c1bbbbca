package com.epages.server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.ep6.Ep6StandIn;

/**
 * Starts the EP6 stand-in (stubs/ep6) on a free port over the test store database and writes the
 * shipped EP6 config files pointing at it into the test config dir; store "Intruder" has a login
 * the stand-in does not know, store "Gateway" a SOAP URL without a path.
 */
public final class Ep6Backend {

    private Ep6Backend() {
    }

    public static void start(String database) throws Exception {
        final HttpServer server = Ep6StandIn.start(0, "jdbc:mariadb://127.0.0.1:3306/" + database + "?user=root",
                new File("target/ep6-feeds"));
        final String host = "127.0.0.1:" + server.getAddress().getPort();
        for (String name : new String[] {"ep6WebService.conf", "epages.conf"}) {
            final String shipped = Files.readString(Paths.get("../conf", name)).replace("127.0.0.1:8089", host);
            Files.writeString(Paths.get(System.getenv("EPAGESJ_CONFIG"), name), name.startsWith("ep6") ? shipped
                    + "Intruder,ws-admin,wrong,http://" + host + "/epages/Intruder.soap\nGateway,ws-admin,ws-secret,http://" + host + "\n"
                    : shipped);
        }
    }
}
