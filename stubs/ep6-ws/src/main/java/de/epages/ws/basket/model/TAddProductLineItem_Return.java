// Stand-in for the EP6 SOAP client: the result of one added product line item.
package de.epages.ws.basket.model;

import de.epages.ws.common.model.TError;

public class TAddProductLineItem_Return {

    private TError error;

    public TError getError() {
        return error;
    }

    public void setError(TError error) {
        this.error = error;
    }
}
