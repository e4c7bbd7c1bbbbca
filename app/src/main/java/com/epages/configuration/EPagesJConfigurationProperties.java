/*
 * Holds the property key naming the epagesj configuration file; the private constructor blocks
 * instantiation.
 */
package com.epages.configuration;

public class EPagesJConfigurationProperties {

    /**
     * Property-Schlüssel für den Dateinamen der epagesj-Konfiguration
     */
    public static final String EPAGESJ_CONFIGFILENAME = "epagesjConfig.filename";

    private EPagesJConfigurationProperties() {
        throw new UnsupportedOperationException("cannot instanciate");
    }

}
