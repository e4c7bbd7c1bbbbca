/*
 * Drops a whole shop index through IndexService.delete. It does not extend the synchronizer base
 * and gets its service through the constructor.
 */
package com.epages.index;

final class DeleteIndexTask extends AbstractIndexEPJTask {

    public DeleteIndexTask(final IndexService indexService) {
        super();
        setIndexService(indexService);
    }

    @Override
    public Void call() throws Exception {
        indexService.delete(index);
        return null;
    }

    @Override
    public String getDescription() {
        final Object[] infoParams = { index.getDatasourceName(), index.getResourceGUID() };
        return String.format("task to drop index of shop %s_%s", infoParams);
    }

}
