// Stand-in for the EP6 SOAP client: makes the service clients of a shop.
package de.epages.ws;

import de.epages.ws.basket.BasketServiceClient;

public interface ShopWebServiceFactory {

    BasketServiceClient createBasketServiceClient(WebServiceConfiguration config);
}
