/*
 * Holds the parameters shared by product and suggestion searches: index, locale, query, paging,
 * sorting, currency and tax area, facet mode, spelling flag and the two filter maps. Index and
 * locale are fixed at construction, and the rest is set afterwards by the subclass builders.
 * Several getters normalize what they return, and the filter helpers read the attribute and range
 * maps together.
 */
package com.epages.search.api;

import com.epages.index.entities.Index;
import com.epages.search.api.model.DoubleRange;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;

public abstract class SearchRequest {

    private final Index index;
    private String query;
    private int resultsPerPage;
    private int start;
    private final Locale language;
    private SortBy sortBy;
    private String currencyCode;
    private Map<String, List<String>> filters;
    private Map<String, DoubleRange> rangeFilters;
    @Deprecated
    private int taxAreaId;
    private String taxArea;
    private FacetMode facetMode;
    private boolean suggestSpelling;

    public SearchRequest(Index index, Locale language, String query) {
        this.index = index;
        this.query = query;
        this.language = language;
    }

    public void setTaxArea(String taxArea) {
        this.taxArea = taxArea;
    }

    public String getTaxArea() {
        return taxArea;
    }

    @Deprecated
    public void setTaxAreaId(int taxAreaId) {
        this.taxAreaId = taxAreaId;
    }

    @Deprecated
    public int getTaxAreaId() {
        return taxAreaId;
    }

    public void setResultsPerPage(int resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }

    public int getResultsPerPage() {
        // Any value below 1, such as 0 from an unset field, reads as 10. For example, 5 stays 5.
        return (resultsPerPage < 1) ? 10 : resultsPerPage;
    }

    public int getStart() {
        // A negative offset, such as -20 from page 0, reads as 0.
        return (start < 0) ? 0 : start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public Locale getLocale() {
        return language;
    }

    public String getLanguage() {
        // Without a locale this returns an empty string rather than null. Otherwise it returns the
        // locale's language code, such as de for a German locale.
        return (language == null) ? "" : language.getLanguage();
    }

    public Index getIndex() {
        return index;
    }

    @XmlElement(type = SortBy.class)
    public SortBy getSortBy() {
        return sortBy;
    }

    public void setSortBy(SortBy sortBy) {
        this.sortBy = sortBy;
    }

    public String getCurrency() {
        return currencyCode;
    }

    public void setCurrency(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public Map<String, List<String>> getFilters() {
        return filters;
    }

    public Map<String, DoubleRange> getRangeFilters() {
        return rangeFilters;
    }

    public void setFilters(Map<String, List<String>> filters) {
        this.filters = filters;
    }

    public void setRangeFilters(Map<String, DoubleRange> rangeFilters) {
        this.rangeFilters = rangeFilters;
    }

    public boolean fieldIsSelectedFilter(String field) {
        // Both maps must be set, as ProductSearchRequest.Builder always does. A field counts as
        // selected if either map has it.
        return getFilters().containsKey(field) || getRangeFilters().containsKey(field);
    }

    public DoubleRange getNumericFilter(String field) {
        // An absent or null range reads as DoubleRange.EMPTY.
        return (getRangeFilters().get(field) == null) ? DoubleRange.EMPTY : getRangeFilters().get(field);
    }
    
    public String getSingleSelectFilter(String field) {
        // Returns the first value for the field, or null when the field has no entry. The product
        // builder keeps single-select fields to one value.
        return (getFilters().containsKey(field)) ? getFilters().get(field).get(0): null;
    }

    public boolean valueIsFilterForField(String field, String attributeValue) {
        // A missing field yields false instead of a null access.
        return getFilters().get(field) != null && getFilters().get(field).contains(attributeValue);
    }

    public void setFacetMode(FacetMode facetMode) {
        this.facetMode = facetMode;
    }

    public FacetMode getFacetMode() {
        return facetMode;
    }

    public boolean isSuggestSpelling() {
        return suggestSpelling;
    }

    public void setSuggestSpelling(boolean suggestSpelling) {
        this.suggestSpelling = suggestSpelling;
    }

    @Override
    public String toString() {
        // Prints the stored fields, not the getter results, so an unset page size shows 0 here
        // even though getResultsPerPage returns 10.
        return String.format("SearchRequest [index=%s, query=%s, resultsPerPage=%s, start=%s, language=%s, sortBy=%s, currencyCode=%s, filters=%s, rangeFilters=%s, taxArea=%s, taxAreaId=%s, facetMode=%s, suggestSpelling=%s]", index, query, resultsPerPage, start, language, sortBy, currencyCode, filters, rangeFilters, taxArea, taxAreaId, facetMode, suggestSpelling);
    }

}
