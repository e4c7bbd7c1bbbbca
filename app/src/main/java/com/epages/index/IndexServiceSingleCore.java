/*
 * Runs index operations on products by pairing each add with a cleanup of documents older than the
 * operation's start time. Successful drops are announced on the event bus.
 */
package com.epages.index;

import com.epages.commons.time.SystemTime;
import com.epages.index.entities.DeleteIndexEvent;
import com.epages.index.entities.Index;
import com.epages.index.entities.IndexItem;
import com.epages.solrclient.core.CoreLookup;
import com.google.common.eventbus.EventBus;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

final class IndexServiceSingleCore implements IndexService {

    private final ProductAddService productAddService;

    private final ProductDeleteService productDeleteService;

    private EventBus eventBus;


    @Inject
    public IndexServiceSingleCore(final ProductAddService productAddService, final ProductDeleteService productDeleteService,
            final CoreLookup coreLookup) {

        this.productAddService = productAddService;
        this.productDeleteService = productDeleteService;

    }

    @Inject
    public void setEventBus(final EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public boolean create(final Index index) {
        // The start time is taken before adding, so everything this run writes is newer and
        // deleteBefore removes only older documents. If adding fails, nothing is deleted and false
        // is returned.
        final DateTime startTime = SystemTime.asDate();
        if (productAddService.addAllProducts(index)) {
            return productDeleteService.deleteBefore(index, startTime);
        }
        return false;
    }

    @Override
    public boolean addProducts(final Index index, final List<IndexItem> items) {
        final DateTime startTime = SystemTime.asDate();
        // Because of short-circuit evaluation, the cleanup for these items runs only when the add
        // succeeded.
        return (productAddService.addSelectedProducts(index, items)
                && productDeleteService.deleteProductsBefore(index, items, startTime));
    }


    @Override
    public boolean delete(final Index index) {
        final boolean result = productDeleteService.delete(index);
        // Only a successful delete posts the event. The eventBus must already have been set by
        // injection.
        if (result) {
            eventBus.post(new DeleteIndexEvent(index));
        }
        return result;
    }

}
