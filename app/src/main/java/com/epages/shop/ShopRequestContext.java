/*
 * Holds the shop of one request together with the locale, currency, page and page size to use for
 * it. The Builder collects the raw values a request asked for, and build passes them to the
 * private constructor, which replaces each missing or unusable value with a shop default once.
 * After that the context is immutable and only reads from the shop.
 */
package com.epages.shop;

import com.epages.commons.guid.GUID;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The shop of a request with the locale, currency and paging the request asked for, or the shop's
 * defaults for those it left out.
 */
public final class ShopRequestContext {

    private final Shop shop;
    private final String shopBaseUri;
    private final Locale locale;
    private final Currency currency;
    private final int page;
    private final int resultsPerPage;

    private ShopRequestContext(Builder builder) {
        this.shop = builder.shop;
        this.shopBaseUri = builder.shopBaseUri;
        // A requested locale is taken as is, without checking it against the shop;
        // getLocaleWithFallback is where the shop's languages come in.
        this.locale = builder.locale == null ? shop.getDefaultLocale() : builder.locale;
        // A currency is kept only when the shop offers it, e.g. a request for USD in a shop
        // without USD gets the shop's default currency. Either branch calls the shop, so a null
        // shop always throws NullPointerException here at the latest.
        this.currency = builder.currency == null || !shop.isCurrencyAvailable(builder.currency) ? shop.getDefaultCurrency()
                : builder.currency;
        // Null, zero and negative pages all become 1, e.g. page 0 or -3 gives page 1; there is no
        // upper bound.
        this.page = builder.page == null || builder.page < 1 ? 1 : builder.page;
        // A missing or non-positive page size, e.g. 0, falls back to the shop's products per page.
        this.resultsPerPage = builder.resultsPerPage == null || builder.resultsPerPage < 1 ? shop.getProductsPerPage()
                : builder.resultsPerPage;
    }

    public String getShopPublicId() {
        return shop.getPublicId();
    }

    public String getShopBaseUri() {
        return shopBaseUri;
    }

    public String getShopStorename() {
        return shop.getStorename();
    }

    public GUID getShopGuid() {
        return shop.getGuid();
    }

    public int getShopId() {
        return shop.getObjectId();
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * The locale when the shop has its language, else the shop's default locale.
     */
    public Locale getLocaleWithFallback() {
        return shop.getFallbackLocale(locale);
    }

    public Currency getCurrency() {
        return currency;
    }

    public int getPage() {
        return page;
    }

    public int getResultsPerPage() {
        return resultsPerPage;
    }

    /**
     * The query parameters of the context for the shop's REST API: a new map on every call.
     */
    public Map<String, Object[]> getParams() {
        // Values are wrapped in arrays because each query parameter may carry several values, e.g.
        // locale de_DE gives {"de_DE"} and currency EUR gives {"EUR"}.
        final Map<String, Object[]> params = new HashMap<>();
        params.put("locale", new Object[] { locale.toString() });
        params.put("currency", new Object[] { currency.getCurrencyCode() });
        return params;
    }

    /**
     * Only shop and base URI are required; each requested value may be set in any order or left
     * out, the last call wins, and defaults are resolved only in build.
     */
    public static final class Builder {

        private final Shop shop;
        private final String shopBaseUri;
        private Locale locale;
        private Currency currency;
        private Integer page;
        private Integer resultsPerPage;

        public Builder(Shop shop, String shopBaseUri) {
            this.shop = shop;
            this.shopBaseUri = shopBaseUri;
        }

        public Builder requestedLocale(Locale locale) {
            this.locale = locale;
            return this;
        }

        public Builder requestedCurrency(Currency currency) {
            this.currency = currency;
            return this;
        }

        public Builder requestedPage(Integer page) {
            this.page = page;
            return this;
        }

        public Builder requestedResultsPerPage(Integer resultsPerPage) {
            this.resultsPerPage = resultsPerPage;
            return this;
        }

        public ShopRequestContext build() {
            return new ShopRequestContext(this);
        }
    }
}
