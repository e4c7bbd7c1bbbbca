package com.epages.task.internal;

import com.epages.task.api.EPJTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Creates EPJ tasks by the class name their providers registered.
 */
@Singleton
public class EpjTaskProviderMapper {

    private final Map<String, Provider<? extends EPJTask>> providers = new ConcurrentHashMap<>();

    public void put(String className, Provider<? extends EPJTask> provider) {
        providers.put(className, provider);
    }

    /**
     * @throws IllegalArgumentException for a class name no provider registered
     */
    public EPJTask getEPJTask(String className) {
        Provider<? extends EPJTask> provider = providers.get(className);
        if (provider == null) {
            throw new IllegalArgumentException("no task provider for " + className);
        }
        return provider.get();
    }
}
