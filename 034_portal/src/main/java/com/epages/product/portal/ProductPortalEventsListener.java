/*
 * Keeps the portal installation table in step with the app store. It registers itself on the event
 * bus when injected. On install or uninstall events for apps whose client holds a
 * products_read_batch token, it records or removes the installation through the portal service.
 * Its handlers may be called concurrently.
 */
package com.epages.product.portal;

import com.epages.appstore.installation.oauth2.AppInstallEvent;
import com.epages.appstore.installation.oauth2.AppInstallationOAuth2Entity;
import com.epages.appstore.installation.oauth2.AppStoreEvent;
import com.epages.appstore.installation.oauth2.AppUninstallEvent;
import com.epages.shop.ShopService;
import com.google.common.eventbus.AllowConcurrentEvents;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import javax.inject.Inject;

public class ProductPortalEventsListener {

    private final ProductPortalAppService portalAppService;

    private final ShopService shopService;

    @Inject
    public ProductPortalEventsListener(ProductPortalAppService portalAppService, ShopService shopService) {
        this.portalAppService = portalAppService;
        this.shopService = shopService;
    }

    /**
     * The injector calls this after construction; without it no events reach this listener.
     */
    @Inject
    public void setEventBus(EventBus eventBus) {
        eventBus.register(this);
    }

    @Subscribe
    @AllowConcurrentEvents
    public void install(AppInstallEvent e) {
        if (checkScope(e)) {
            // The store name is fetched from the shop service at install time and stored with the
            // row.
            final ProductPortalAppEntity productPortalApp = toProductPortalApp(e.getAppInstallation());
            portalAppService.installed(productPortalApp);
        }
    }

    @Subscribe
    @AllowConcurrentEvents
    public void uninstall(AppUninstallEvent e) {
        if (checkScope(e)) {
            portalAppService.uninstalled(e.getAppInstallation());
        }
    }

    /**
     * True when any token of the installation's client has the products_read_batch role; a client
     * with no tokens gives false, so its events are ignored.
     */
    private boolean checkScope(AppStoreEvent e) {
        return e.getAppInstallation().getClient().getTokens()
                .stream()
                .anyMatch(token -> token.isInRole("products_read_batch"));
    }

    private ProductPortalAppEntity toProductPortalApp(AppInstallationOAuth2Entity appInstallation) {
        final ProductPortalAppEntity productPortalApp = new ProductPortalAppEntity();
        productPortalApp.setAppInstallation(appInstallation);
        productPortalApp.setStorename(shopService.get(appInstallation.getShopGUID()).getStorename());
        return productPortalApp;
    }

}
