package com.epages.index;

import com.epages.task.internal.EpjTaskProviderMapper;

import javax.inject.Inject;
import javax.inject.Provider;

final class DeleteProductsFromIndexTaskProvider implements Provider<DeleteProductsFromIndexTask> {
	
	/**
	 * The delete service to be used when running this task. It is cached here because it is the same service
	 * instance used in every EPJTask that needs it
	 */
	private final DeleteProductsFromIndex deleter; 


	@Inject
	public DeleteProductsFromIndexTaskProvider(
			final DeleteProductsFromIndex deleter) {
		super();
		this.deleter = deleter;
	}

    /**
     * 
     * @param providerMapper The SVC component of the EPJ task API to register in the mapper because it is used to give
     *  these tasks an EPJTask object wrapper.
     */
	@Inject
	public void register(EpjTaskProviderMapper providerMapper) {
		providerMapper.put(DeleteProductsFromIndexTask.class.getName(), this);

	}

	@Override
	public DeleteProductsFromIndexTask get() {
		final DeleteProductsFromIndexTask task = new DeleteProductsFromIndexTask();
		// Every task gets the same deleter instance held by this provider.
		task.setDeleter(deleter);
		return task;
	}

}
