/*
 * Creates DeleteIndexTask instances that share one IndexService, and registers itself under the
 * task class name so the mapper can build them by name.
 */
package com.epages.index;

import com.epages.task.internal.EpjTaskProviderMapper;

import javax.inject.Inject;
import javax.inject.Provider;

final class DeleteIndexTaskProvider implements Provider<DeleteIndexTask> {

    private final IndexService indexService;

    @Inject
    public DeleteIndexTaskProvider(final IndexService indexService) {
        super();
        this.indexService = indexService;
    }

    /**
     * Registration runs as an injected method after construction, when the injector processes
     * members.
     */
    @Inject
    public void register(final EpjTaskProviderMapper providerMapper) {
        providerMapper.put(DeleteIndexTask.class.getName(), this);
    }

    @Override
    public DeleteIndexTask get() {
        return new DeleteIndexTask(indexService);
    }

}
