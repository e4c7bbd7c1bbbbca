/*
 * Wraps a core name; toString returns the bare name so an identifier can go straight into log
 * messages.
 */
package com.epages.solrclient.core;

/**
 * Names a Solr core.
 */
public final class CoreIdentifier {

    private final String name;

    public CoreIdentifier(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
