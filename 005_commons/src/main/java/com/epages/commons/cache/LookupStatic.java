package com.epages.commons.cache;

import com.epages.commons.Closeable;
import com.epages.commons.builder.ResourceBuilder;
import com.epages.commons.shutdown.EPJLifeCycle;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * a static lookup based on a {@link ConcurrentHashMap}. Values are built on first request
 * and closed when the lookup is stopped.
 */
public final class LookupStatic<K, V extends Closeable> extends EPJLifeCycle implements Cache<K, V> {

    private static final Logger log = LoggerFactory.getLogger(LookupStatic.class);

    private final Map<K, V> cache = new ConcurrentHashMap<>();
    private final ResourceBuilder<K, V> builder;

    /**
     * Starts at once, so a lookup is usable as soon as it is injected. A failed start becomes
     * unchecked, so construction fails instead of yielding a lookup whose get always throws.
     */
    @Inject
    public LookupStatic(final ResourceBuilder<K, V> builder) {
        this.builder = builder;

        try {
            // guarantee the start!!
            start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * builds on the fly. The first called is the first to build. Each call after the first is rewarded
     * with the result of the first call!
     */
    @Override
    public V get(K key) {
        // After a stop, doStop has closed and dropped every value, so handing them out is refused.
        if (!isRunning()) {
            throw new IllegalStateException("lookup service is " + getState());
        }

        // Lock-free fast path. Only a miss pays for the per-key lock in bind.
        final V value = cache.get(key);
        if (value != null) {
            return value;
        }

        return bind(key);
    }

    private V bind(K key) {

        // lock per key
        synchronized (getSynchronizableKey(key)) {
            // Check again under the lock: another thread may have built this key while this one
            // waited, and each caller must receive that first result.
            if (cache.containsKey(key)) {
                return cache.get(key);
            }

            // ConcurrentHashMap rejects null, so a builder returning null makes put throw
            // NullPointerException.
            final V value = builder.build(key);
            cache.put(key, value);
            log.info("created {} [{}]  ", value.toString(), key);
            return value;
        }
    }

    /**
     * Equal String keys intern to one shared monitor. Other keys lock on their interned hash code,
     * so equal keys share a lock, and unequal keys with the same hash merely wait for each other.
     */
    private Object getSynchronizableKey(K key) {
        if (key instanceof String) {
            return ((String) key).intern();
        } else {
            return String.valueOf(key.hashCode()).intern();
        }
    }

    private String name = LookupStatic.class.getName();

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    protected void doStop() {
        log.info("closing {}", name);

        // ConcurrentHashMap iterators tolerate removal through the map. Each value is closed
        // before its entry is dropped.
        final Iterator<Map.Entry<K, V>> iterator = cache.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<K, V> entry = iterator.next();
            entry.getValue().close();
            cache.remove(entry.getKey());
        }
        log.info("closed {}", name);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return cache.entrySet();
    }

}
