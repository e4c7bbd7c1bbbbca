// Stand-in for the EP6 SOAP client: makes service clients that call the EP6 stand-in server.
package de.epages.ws;

import de.epages.ws.basket.BasketServiceClient;
import de.epages.ws.basket.BasketServiceClientImpl;

public class ShopWebServiceFactoryImpl implements ShopWebServiceFactory {

    @Override
    public BasketServiceClient createBasketServiceClient(WebServiceConfiguration config) {
        return new BasketServiceClientImpl(new WebServiceCall(config));
    }
}
