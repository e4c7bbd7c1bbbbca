// Stand-in for the EP6 SOAP client: the basket service; faults are thrown as WebServiceException.
package de.epages.ws.basket;

import de.epages.ws.basket.model.TAddProductLineItem_Input;
import de.epages.ws.basket.model.TAddProductLineItem_Return;
import de.epages.ws.basket.model.TCreate_Input;
import de.epages.ws.basket.model.TCreate_Return;
import de.epages.ws.basket.model.TDeleteLineItem_Return;
import de.epages.ws.basket.model.TUpdateLineItem_Input;
import de.epages.ws.basket.model.TUpdateLineItem_Return;
import de.epages.ws.basket.model.TUpdate_Input;
import de.epages.ws.basket.model.TUpdate_Return;

/**
 * Only these five operations; the library's basket client also has others, such as getInfo and
 * delete.
 */
public interface BasketServiceClient {

    TCreate_Return[] create(TCreate_Input[] baskets);

    TUpdate_Return[] update(TUpdate_Input[] baskets);

    TAddProductLineItem_Return[] addProductLineItem(String basketPath, TAddProductLineItem_Input[] lineItems);

    TUpdateLineItem_Return[] updateLineItem(String basketPath, TUpdateLineItem_Input[] lineItems);

    TDeleteLineItem_Return[] deleteLineItem(String basketPath, String[] lineItemAliases);
}
