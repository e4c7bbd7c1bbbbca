package com.epages.search.api.model;

import com.epages.commons.xml.MarshallerHelper;
import com.epages.search.api.FacetMode;
import com.epages.search.api.SortBy;

import java.io.StringWriter;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * JAXB-mapped search parameters. toString renders them as XML.
 */
@XmlRootElement
public class SearchParams {

    private String query;

    /**
     * Must be set before getLang or toString is called, since both dereference it.
     */
    private Locale lang;

    private int resultsPerPage;

    /**
     * The Java field starts at 0 when unset, even though the XML default is "1".
     */
    private int currentPage;

    private Currency currency;

    /**
     * Field defaults match the defaultValue given in the XML annotations.
     */
    private SortBy sortBy = SortBy.RELEVANCE;

    private String taxArea;

    private List<AttributeFilter> attributeFilters;

    private FacetMode facetMode = FacetMode.NO_FACETS;

    /**
     * Stays 0 unless set.
     */
    private int taxAreaId;

    public SearchParams() {
        // used by JAXB
    }

    /**
     * The user search query
     *
     * @return String
     */
    @XmlElement(name = "query", defaultValue = "")
    public String getQuery() {
        return query;
    }

    public void setQuery(String q) {
        this.query = q;
    }

    /**
     * The language to be used for search
     *
     * @return String
     */
    @XmlElement(required = true, name = "lang")
    public String getLang() {
        // Only the language code of the locale is exposed, so "de_DE" is marshalled as "de".
        return lang.getLanguage();
    }

    public void setLang(Locale lang) {
        this.lang = lang;
    }

    /**
     * Kept out of the XML; package code uses the full locale.
     */
    @XmlTransient
    public Locale getLangAsLocale() {
        return lang;
    }

    /**
     * Amount of results returned by this query
     *
     * @return int
     */
    @XmlElement(required = true, name = "resultsPerPage")
    public int getResultsPerPage() {
        return resultsPerPage;
    }

    public void setResultsPerPage(int resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }

    /**
     * The starting page of the search
     *
     * @return int
     */
    @XmlElement(defaultValue = "1", name = "currentPage")
    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setSortBy(SortBy sortBy) {
        this.sortBy = sortBy;
    }

    /**
     * The criteria by which the search result should be sorted
     *
     * @return SortBy
     */
    @XmlElement(name = "sortBy", type = SortBy.class, defaultValue = "RELEVANCE")
    public SortBy getSortBy() {
        return sortBy;
    }

    /**
     * The currency to be used for search. the stringrepresentation of an ISOnummer (like EUR for Euro)
     *
     * @return String
     */
    @XmlElement(name = "currency", required = true)
    public String getCurrency() {
        // Null when no currency was set.
        return currency == null ? null : currency.getCurrencyCode();
    }

    public void setCurrency(String currency) {
        // Needs an ISO 4217 code such as "EUR". Currency.getInstance throws NullPointerException
        // on null and IllegalArgumentException on an unknown code.
        this.currency = Currency.getInstance(currency);
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * The attributes, that must match with the products of the search
     *
     * @return List of AttributeFilter
     */
    @XmlElement(name = "attributeFilters")
    public List<AttributeFilter> getAttributeFilters() {
        return attributeFilters;
    }

    /**
     * Original Tax Area
     *
     * @return String
     */
    @XmlElement(name = "taxArea")
    public String getTaxArea() {
        return taxArea;
    }

    public void setTaxArea(String taxArea) {
        this.taxArea = taxArea;
    }

    /**
     * New Tax Area ID
     *
     * @return int
     */
    @XmlElement(name = "taxAreaId")
    public int getTaxAreaId() {
        return taxAreaId;
    }

    public void setTaxAreaId(int taxAreaId) {
        this.taxAreaId = taxAreaId;
    }

    public void setAttributeFilters(List<AttributeFilter> attributeFilters) {
        this.attributeFilters = attributeFilters;
    }

    /**
     * The Facet mode, states if facets should be retrieved for all facetable attributes, none, or only custom filter attributes
     * @return the facetMode
     */
    @XmlElement(defaultValue = "NO_FACETS", type = FacetMode.class)
    public FacetMode getFacetMode() {
        return facetMode;
    }

    /**
     * Sets the facetMode.
     * @param facetMode the facetMode to set
     */
    public void setFacetMode(FacetMode facetMode) {
        this.facetMode = facetMode;
    }

    @Override
    public String toString() {
        StringWriter writer = new StringWriter();
        // Marshalling calls getLang, so this fails while lang is unset.
        return MarshallerHelper.marshall(this, writer).toString();
    }

}
