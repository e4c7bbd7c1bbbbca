package com.epages.configuration;

/**
 * Enthält Methoden um die HTTP Proxy Einstellung der Umgebung abzufragen.
 */
interface HttpProxyConfiguration {
    /**
     * Same signature as Configuration.getString, so a Configuration can back an implementation
     * directly.
     */
    String getString(String key);

    String getNoProxy();
}
