/*
 * Deletes the matching shop whenever a DeleteIndexEvent is posted on the EventBus. It registers
 * itself through setter injection, and @AllowConcurrentEvents lets the bus call the handler from
 * several threads at once.
 */
package com.epages.shop;

import com.epages.index.entities.DeleteIndexEvent;
import com.google.common.eventbus.AllowConcurrentEvents;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import javax.inject.Inject;

public class ShopServiceEventListener {

    @Inject
    public ShopServiceEventListener(ShopService shopService) {
        this.shopService = shopService;
    }

    private final ShopService shopService;

    @Inject
    public void setEventBus(EventBus eventBus) {
        eventBus.register(this);
    }

    @Subscribe
    @AllowConcurrentEvents
    public void recordIndexChangeEvent(DeleteIndexEvent e) {
        // The resource GUID of the removed index entry is used as the shop's repository id.
        shopService.delete(e.getIndex().getResourceGUID());
    }

}
