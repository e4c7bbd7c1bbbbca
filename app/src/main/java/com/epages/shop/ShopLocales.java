package com.epages.shop;

import java.util.List;
import java.util.Locale;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The shop's default locale and the locales it offers, as EP6 sends them.
 */
@XmlRootElement
public class ShopLocales {

    private Locale defaultLocale;
    private List<Locale> locales;

    public Locale getDefaultLocale() {
        return defaultLocale;
    }

    public void setDefaultLocale(Locale defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    public List<Locale> getLocales() {
        return locales;
    }

    public void setLocales(List<Locale> locales) {
        this.locales = locales;
    }
}
