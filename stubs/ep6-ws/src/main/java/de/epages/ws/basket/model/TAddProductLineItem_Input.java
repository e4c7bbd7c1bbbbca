// Stand-in for the EP6 SOAP client: a product (by GUID) and quantity to add to a basket.
package de.epages.ws.basket.model;

public class TAddProductLineItem_Input {

    private String guid;

    private float quantity;

    public String getGUID() {
        return guid;
    }

    public void setGUID(String guid) {
        this.guid = guid;
    }

    public float getQuantity() {
        return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }
}
