package com.epages.index;

import com.epages.commons.Synchronizer;

/**
 * EPJ task that also has a synchronizer reference for determining if tasks are allowed to run. 
 */
abstract class AbstractEPJSynchroTask extends AbstractIndexEPJTask {

    protected Synchronizer synchronizer;

    public void setSynchronizer(final Synchronizer syncFactory) {
        synchronizer = syncFactory;
    }

    
    @Override
    public boolean isInSynchro() {
        // Requires setSynchronizer and an index to be set first; a fresh synchronizer is created
        // for the index's datasource and asked about its replication token.
        return synchronizer.create(index.getDatasourceName()).isInSynchro(index.getReplicationToken());
    }


}
