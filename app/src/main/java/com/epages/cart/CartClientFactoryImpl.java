package com.epages.cart;

import com.epages.ep6.ws.config.WebServiceConfigurationService;

import de.epages.ws.ShopWebServiceFactory;
import de.epages.ws.basket.BasketServiceClient;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * A basket client for the shop's web service configuration (with the app key where the store has
 * one), made anew on each call.
 */
final class CartClientFactoryImpl implements CartClientFactory {

    private final ShopWebServiceFactory webServiceFactory;
    private final WebServiceConfigurationService wsConfigService;

    @Inject
    public CartClientFactoryImpl(ShopWebServiceFactory webServiceFactory,
                                 @Named("withAppKey") WebServiceConfigurationService wsConfigService) {
        this.webServiceFactory = webServiceFactory;
        this.wsConfigService = wsConfigService;
    }

    @Override
    public BasketServiceClient getBasketServiceClient(String shopId) {
        return webServiceFactory.createBasketServiceClient(wsConfigService.get(shopId));
    }
}
