package com.epages.index;

import com.epages.commons.Synchronizer;
import com.epages.task.internal.EpjTaskProviderMapper;

import javax.inject.Inject;
import javax.inject.Provider;

final class AddProductsToIndexTaskProvider implements Provider<AddProductsToIndexTask> {

    private final IndexService indexService;

    private final Provider<Synchronizer> syncProvider;

    /**
     * @param providerMapper
     *            The SVC component of the EPJ task API to register in the mapper
     *            because it is used to give these tasks an EPJTask object
     *            wrapper.
     */
    @Inject
    public AddProductsToIndexTaskProvider(final Provider<Synchronizer> syncProvider, final IndexService indexService,
            final EpjTaskProviderMapper providerMapper) {
        super();
        this.syncProvider = syncProvider;
        this.indexService = indexService;
        // Registering in the constructor, together with the eager singleton binding, lets the
        // mapper create this task by class name from startup on.
        providerMapper.put(AddProductsToIndexTask.class.getName(), this);

    }

    @Override
    public AddProductsToIndexTask get() {
        final AddProductsToIndexTask task = new AddProductsToIndexTask();
        task.setIndexService(indexService);
        // Each task gets its own synchronizer from the provider, while the index service is shared
        // by all tasks.
        task.setSynchronizer(syncProvider.get());
        return task;
    }
}
