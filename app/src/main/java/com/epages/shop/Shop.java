/*
 * A mutable shop record stored in MongoDB's shop collection, with the GUID as its document id.
 * Besides plain properties, it answers three questions from its own fields: which domain to use,
 * whether a language or currency is offered, and which locale to fall back to. Locales and
 * currencies start as empty lists, so until they are set those checks return false and
 * getFallbackLocale returns the default locale.
 */
package com.epages.shop;

import com.epages.commons.guid.GUID;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A shop as read from the store database, kept in MongoDB (collection shop) by its GUID.
 */
@Document(collection = "shop")
public class Shop {

    @Id
    private GUID guid;
    private int objectId;
    private String alias;
    private String publicId;
    private String storename;
    private int productsPerPage;
    private Locale defaultLocale;
    private Currency defaultCurrency;
    /**
     * Starts empty; setLocales replaces the list by reference, and a null list would make
     * isLanguageAvailable throw.
     */
    private List<Locale> locales = new ArrayList<>();
    private List<Currency> currencies = new ArrayList<>();
    private String domainName;
    /**
     * Each domain has its own SSL flag; nothing here ties a flag to the domain that
     * getDomainNameWithFallbackToSystemDomainName chooses.
     */
    private boolean domainSslSecured;
    private String systemDomainName;
    private boolean systemDomainSslSecured;

    public GUID getGuid() {
        return guid;
    }

    public void setGuid(GUID guid) {
        this.guid = guid;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPublicId() {
        return publicId;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public int getProductsPerPage() {
        return productsPerPage;
    }

    public void setProductsPerPage(int productsPerPage) {
        this.productsPerPage = productsPerPage;
    }

    public Locale getDefaultLocale() {
        return defaultLocale;
    }

    public void setDefaultLocale(Locale defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    public Currency getDefaultCurrency() {
        return defaultCurrency;
    }

    public void setDefaultCurrency(Currency defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
    }

    public List<Locale> getLocales() {
        return locales;
    }

    public void setLocales(List<Locale> locales) {
        this.locales = locales;
    }

    public List<Currency> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(List<Currency> currencies) {
        this.currencies = currencies;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public boolean isDomainSslSecured() {
        return domainSslSecured;
    }

    public void setDomainSslSecured(boolean domainSslSecured) {
        this.domainSslSecured = domainSslSecured;
    }

    public String getSystemDomainName() {
        return systemDomainName;
    }

    public void setSystemDomainName(String systemDomainName) {
        this.systemDomainName = systemDomainName;
    }

    public boolean isSystemDomainSslSecured() {
        return systemDomainSslSecured;
    }

    public void setSystemDomainSslSecured(boolean systemDomainSslSecured) {
        this.systemDomainSslSecured = systemDomainSslSecured;
    }

    /**
     * The shop's own domain, or the system domain when the shop has none.
     */
    public String getDomainNameWithFallbackToSystemDomainName() {
        // An empty string counts as no domain, the same as null; the system domain is returned as
        // is, even when it is null too.
        return domainName == null || domainName.isEmpty() ? systemDomainName : domainName;
    }

    /**
     * True when one of the shop's locales has the language of the given locale.
     */
    public boolean isLanguageAvailable(Locale locale) {
        for (Locale shopLocale : getLocales()) {
            // Only the language is compared, so de_CH matches a shop locale de_DE; a null locale
            // throws NullPointerException once the shop has any locale.
            if (shopLocale.getLanguage().equals(locale.getLanguage())) {
                return true;
            }
        }
        return false;
    }

    public boolean isCurrencyAvailable(Currency currency) {
        // Matches by List.contains, that is Currency.equals; a null currency yields false unless
        // the list holds null.
        return getCurrencies().contains(currency);
    }

    /**
     * The given locale when its language is available in the shop, else the shop's default locale.
     */
    public Locale getFallbackLocale(Locale locale) {
        // Falls back by language only: with shop locales [de_DE] and default de_DE, en_US gives
        // de_DE, while de_AT is returned unchanged even though no shop locale is de_AT.
        return isLanguageAvailable(locale) ? locale : getDefaultLocale();
    }
}
