/*
 * Builds closeable values per key on demand through an injected ResourceBuilder, keeps them in a
 * concurrent map, and closes them when the lifecycle stops. The constructor starts the lifecycle
 * itself, so get works as soon as construction ends. get checks the running state, returns a
 * cached value on a hit, and otherwise calls bind, which locks per key and checks again before
 * building.
 */
package com.epages.commons.cache;

import com.epages.commons.Closeable;
import com.epages.commons.builder.ResourceBuilder;
import com.epages.commons.lifecycle.EPJLifeCycle;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LookupStatic<K, V extends Closeable> extends EPJLifeCycle
		implements Cache<K, V> {

	private static final Logger log = LoggerFactory.getLogger(LookupStatic.class);

	private final Map<K, V> cache;
	private final ResourceBuilder<K, V> builder;

	@Inject
	public LookupStatic(ResourceBuilder<K, V> builder) {
		this.cache = new ConcurrentHashMap<>();
		this.builder = builder;
		try {
			start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private String name = LookupStatic.class.getName();

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public V get(K key) {
		if (!isRunning())
			throw new IllegalStateException("lookup service is " + getState());
		V value = cache.get(key);
		if (value != null)
			return value;
		return bind(key);
	}

	private V bind(K key) {
		V value;
		//sync on an interned string so that equal keys share one lock
		synchronized (getSynchronizableKey(key)) {
			// Check again under the lock because another thread may have built this key while we
			// waited, and building again would create a second resource.
			if (cache.containsKey(key))
				return cache.get(key);
			value = builder.build(key);
			cache.put(key, value);
			log.info("created {} [{}]  ", value.toString(), key);
		}
		return value;
	}

	//TODO do we really need this condition?
	private Object getSynchronizableKey(K key) {
		if (key instanceof String)
			return ((String) key).intern();
		// Non-string keys lock on the interned text of their hash code, so distinct keys with
		// equal hash codes share one lock.
		return String.valueOf(key.hashCode()).intern();
	}

	//TODO can we really synchronize here?
	@Override
	protected void doStop() {
		log.info("closing {}", name);
		for (Iterator<Entry<K, V>> i = cache.entrySet().iterator(); i.hasNext();) {
			Entry<K, V> entry = i.next();
			entry.getValue().close();
			cache.remove(entry.getKey());
		}
		log.info("closed {}", name);
	}

	@Override
	public Set<Entry<K, V>> entrySet() {
		return cache.entrySet();
	}
}
