/*
 * Keeps ping entries in the concurrent map that the class itself extends, seeded at construction
 * with "OK" for each enabled feature key; the interface methods pass straight to that map.
 */
package com.epages.diagnostic;

import com.epages.plugin.FeatureService;
import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * In-memory ping service, initially answering "OK" for every enabled feature key.
 */
@Singleton
final class PingServiceInMemory extends ConcurrentHashMap<String, String> implements PingService {

    @Inject
    public PingServiceInMemory( FeatureService service ) {
        // Seeding runs once for the singleton, and later PUTs may overwrite these values.
        for ( String featureKey : service.getEnabledFeatureKeys() ) {
            put( featureKey, "OK" );
        }
    }

    @Override
    public String remove( String key ) {
        return super.remove( key );
    }

    @Override
    public String put( String key, String value ) {
        return super.put( key, value );
    }

    @Override
    public boolean containsKey( String key ) {
        return super.containsKey( key );
    }

    @Override
    public String get( String key ) {
        return super.get( key );
    }

    @Override
    public Map<String, String> list() {
        // Returns an immutable snapshot, so callers cannot change the store and later writes do
        // not show in it.
        return ImmutableMap.copyOf( this );
    }
}
