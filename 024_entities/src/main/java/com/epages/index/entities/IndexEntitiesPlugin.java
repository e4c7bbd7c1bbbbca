package com.epages.index.entities;

import com.epages.commons.plugin.Plugin;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

/**
 * Binds the {@link CoreLookup} to a singleton {@link SingleCoreLookup}.
 */
public final class IndexEntitiesPlugin extends AbstractModule implements Plugin {

    @Override
    protected void configure() {
        // Singleton scope makes every injection of CoreLookup share one SingleCoreLookup instance.
        bind(CoreLookup.class).to(SingleCoreLookup.class).in(Scopes.SINGLETON);
    }
}
