/*
 * Keyed value store that can be started, stopped and named, and can be listened to.
 */
package com.epages.commons.cache;

import java.util.Map;
import java.util.Set;

import org.eclipse.jetty.util.component.LifeCycle;

public interface Cache<K, V> extends LifeCycle, LifeCycle.Listener {

    V get(K key);
    
    void setName(String name);

    Set<Map.Entry<K, V>> entrySet();
}
