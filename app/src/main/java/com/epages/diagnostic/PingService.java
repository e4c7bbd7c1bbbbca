package com.epages.diagnostic;

import java.util.Map;

/**
 * Provides a simple ping-pong service based on arbitrary value.
 */
interface PingService {
    boolean containsKey( String key );

    String get( String key );

    String put( String key, String value );

    String remove( String key );

    Map<String, String> list();
}
