// Stand-in for the Amazon payments notification (IPN) model: the members the program calls.
package com.amazonservices.mws.offamazonpaymentsipn.model;

import javax.xml.bind.annotation.XmlElement;

public class Price {

    @XmlElement(name = "Amount")
    private String amount;

    @XmlElement(name = "CurrencyCode")
    private String currencyCode;

    public String getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
