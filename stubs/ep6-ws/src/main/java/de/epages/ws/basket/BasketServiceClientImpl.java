// Stand-in for the EP6 SOAP client: the basket service over the stand-in server's transport.
package de.epages.ws.basket;

import de.epages.ws.WebServiceCall;
import de.epages.ws.basket.model.TAddProductLineItem_Input;
import de.epages.ws.basket.model.TAddProductLineItem_Return;
import de.epages.ws.basket.model.TCreate_Input;
import de.epages.ws.basket.model.TCreate_Return;
import de.epages.ws.basket.model.TDeleteLineItem_Return;
import de.epages.ws.basket.model.TUpdateLineItem_Input;
import de.epages.ws.basket.model.TUpdateLineItem_Return;
import de.epages.ws.basket.model.TUpdate_Input;
import de.epages.ws.basket.model.TUpdate_Return;

public class BasketServiceClientImpl implements BasketServiceClient {

    private final WebServiceCall ws;

    public BasketServiceClientImpl(WebServiceCall ws) {
        this.ws = ws;
    }

    @Override
    public TCreate_Return[] create(TCreate_Input[] baskets) {
        return ws.call("create", null, baskets, TCreate_Return[].class);
    }

    @Override
    public TUpdate_Return[] update(TUpdate_Input[] baskets) {
        return ws.call("update", null, baskets, TUpdate_Return[].class);
    }

    @Override
    public TAddProductLineItem_Return[] addProductLineItem(String basketPath, TAddProductLineItem_Input[] lineItems) {
        return ws.call("addProductLineItem", basketPath, lineItems, TAddProductLineItem_Return[].class);
    }

    @Override
    public TUpdateLineItem_Return[] updateLineItem(String basketPath, TUpdateLineItem_Input[] lineItems) {
        return ws.call("updateLineItem", basketPath, lineItems, TUpdateLineItem_Return[].class);
    }

    @Override
    public TDeleteLineItem_Return[] deleteLineItem(String basketPath, String[] lineItemAliases) {
        return ws.call("deleteLineItem", basketPath, lineItemAliases, TDeleteLineItem_Return[].class);
    }
}
