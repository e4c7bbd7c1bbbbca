// Stand-in for the EP6 SOAP client: the result of one deleted line item.
package de.epages.ws.basket.model;

import de.epages.ws.common.model.TError;

public class TDeleteLineItem_Return {

    private TError error;

    public TError getError() {
        return error;
    }

    public void setError(TError error) {
        this.error = error;
    }
}
