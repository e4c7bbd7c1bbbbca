// Stand-in for the EP6 SOAP client: a line item (by alias) and its new quantity.
package de.epages.ws.basket.model;

public class TUpdateLineItem_Input {

    private String alias;

    private float quantity;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public float getQuantity() {
        return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }
}
