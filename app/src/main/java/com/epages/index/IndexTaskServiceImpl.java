/*
 * Turns each index request into an EPJ task. It looks up the registered provider by task class
 * name, fills the task with the index and items, logs its description and submits it to the
 * TaskService. The lookups depend on the providers having registered themselves, which IndexPlugin
 * arranges by binding them eagerly.
 */
package com.epages.index;

import com.epages.index.entities.Index;
import com.epages.index.entities.IndexItem;
import com.epages.task.api.EPJTask;
import com.epages.task.api.Task;
import com.epages.task.api.TaskService;
import com.epages.task.internal.EpjTaskProviderMapper;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class IndexTaskServiceImpl implements IndexTaskService {

    private static final Logger log = LoggerFactory.getLogger(IndexTaskServiceImpl.class);

    private final TaskService taskService;

    private final EpjTaskProviderMapper providerMapper;

    @Inject
    public IndexTaskServiceImpl(final TaskService taskService, final EpjTaskProviderMapper providerMapper) {
        super();
        this.providerMapper = providerMapper;
        this.taskService = taskService;
    }


    @Override
    public Task createIndexForShops(final Index index, final List<IndexItem> items) {
        // The cast holds because each of the four task classes registered in this package extends
        // AbstractIndexEPJTask.
        AbstractIndexEPJTask task = (AbstractIndexEPJTask) providerMapper
                .getEPJTask(CreateShopIndicesTask.class.getName());
        task.setIndex(index);
        task.setItems(items);
        return submit(task);
    }

    @Override
    public Task addTo(final Index index, final List<IndexItem> items) {
        AbstractIndexEPJTask task = (AbstractIndexEPJTask) providerMapper
                .getEPJTask(AddProductsToIndexTask.class.getName());
        task.setIndex(index);
        task.setItems(items);
        return submit(task);
    }

    @Override
    public Task deleteFrom(final Index index, final List<IndexItem> items) {
        AbstractIndexEPJTask task = (AbstractIndexEPJTask) providerMapper
                .getEPJTask(DeleteProductsFromIndexTask.class.getName());
        task.setIndex(index);
        task.setItems(items);
        return submit(task);
    }

    @Override
    public Task drop(final Index index) {
        // A drop carries no items, so getData leaves out resourceIds.
        AbstractIndexEPJTask task = (AbstractIndexEPJTask) providerMapper.getEPJTask(DeleteIndexTask.class.getName());
        task.setIndex(index);
        return submit(task);
    }

    private Task submit(EPJTask task) {
        // getDescription reads the index, so setIndex must be called before submit.
        log.info("Submitting {}", task.getDescription());
        return this.taskService.submit(task);
    }

}
