package com.epages.server;

public interface EmbeddedServer {

    /**
     * Starts the server and blocks until it stops.
     */
    void start();

    void stop();

    boolean isStarted();
}
