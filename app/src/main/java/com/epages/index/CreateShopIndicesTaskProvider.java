package com.epages.index;

import com.epages.commons.Synchronizer;
import com.epages.task.internal.EpjTaskProviderMapper;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Provider of {@link CreateShopIndicesTask}s.
 */
final class CreateShopIndicesTaskProvider implements Provider<CreateShopIndicesTask> {

    private final IndexService indexService;

    private final Provider<Synchronizer> syncProvider;

    /**
     * @param providerMapper
     *            The SVC component of the EPJ task API to register in the mapper
     *            because it is used to give these tasks an EPJTask object wrapper.
     */
    @Inject
    public CreateShopIndicesTaskProvider(final IndexService indexService,
            final Provider<Synchronizer> syncProvider, final EpjTaskProviderMapper providerMapper) {
        super();
        this.indexService = indexService;
        this.syncProvider = syncProvider;
        // Registering in the constructor, with the eager singleton binding, makes this task
        // available by class name as soon as the injector starts.
        providerMapper.put(CreateShopIndicesTask.class.getName(), this);
    }

    @Override
    public CreateShopIndicesTask get() {
        final CreateShopIndicesTask epjTask = new CreateShopIndicesTask();
        // A new synchronizer is taken for every task; the index service instance is shared across
        // tasks.
        epjTask.setSynchronizer(syncProvider.get());
        epjTask.setIndexService(indexService);
        return epjTask;
    }

}
