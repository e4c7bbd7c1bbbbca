// Stand-in for the EP6 SOAP client: the basket (by path) whose addresses are replaced; a null address deletes it.
package de.epages.ws.basket.model;

import de.epages.ws.shop3.model.TAddressNamed;

public class TUpdate_Input {

    private String path;

    private TAddressNamed billingAddress;

    private TAddressNamed shippingAddress;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public TAddressNamed getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(TAddressNamed billingAddress) {
        this.billingAddress = billingAddress;
    }

    public TAddressNamed getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(TAddressNamed shippingAddress) {
        this.shippingAddress = shippingAddress;
    }
}
