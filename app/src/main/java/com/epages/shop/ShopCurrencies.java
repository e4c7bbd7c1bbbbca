/*
 * Carries a shop's default currency and the currencies it offers as a JAXB root element. The
 * implicit no-argument constructor and the getter and setter pairs let JAXB fill and write it.
 */
package com.epages.shop;

import java.util.Currency;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The shop's default currency and the currencies it offers, as EP6 sends them.
 */
@XmlRootElement
public class ShopCurrencies {

    private Currency defaultCurrency;
    /**
     * The setter stores the list it is given, so the value stays null when no list is set.
     */
    private List<Currency> currencies;

    public Currency getDefaultCurrency() {
        return defaultCurrency;
    }

    public void setDefaultCurrency(Currency defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
    }

    public List<Currency> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(List<Currency> currencies) {
        this.currencies = currencies;
    }
}
