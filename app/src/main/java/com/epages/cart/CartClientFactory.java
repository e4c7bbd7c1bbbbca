package com.epages.cart;

import de.epages.ws.basket.BasketServiceClient;

/**
 * Gives the SOAP basket service client of a shop.
 */
interface CartClientFactory {

    BasketServiceClient getBasketServiceClient(String shopId);
}
