/*
 * Adds the given items as products to the task's index through IndexService.addProducts, and
 * returns null whatever that call reports.
 */
package com.epages.index;

final class AddProductsToIndexTask extends AbstractEPJSynchroTask {

    public AddProductsToIndexTask() {
        super();
    }

    @Override
    public Void call() throws Exception {
        indexService.addProducts(index, items);
        return null;
    }

    @Override
    public String getDescription() {
        final Object[] infoParams = { items.size(), index.getDatasourceName(), index.getResourceGUID() };
        return String.format("task to add %s products to index %s_%s", infoParams);
    }


}
