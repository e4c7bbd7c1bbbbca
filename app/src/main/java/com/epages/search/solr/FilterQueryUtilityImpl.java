/*
 * Converts the range filters and value filters of a search request into tagged Solr filter
 * queries. Ranges are widened by a configured percentage, rounded outward to whole numbers, and
 * left open where a bound does not parse. Each filter query carries a local-params tag named after
 * its field.
 */
package com.epages.search.solr;

import com.epages.index.entities.SolrFieldNames;
import com.epages.search.SearchConfig;
import com.epages.search.StringToDoubleConverter;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.DoubleRange;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.util.ClientUtils;

/**
 * Adds a number of fq entries to the query. One for the price filtering and for each attribute filter.
 */
final class FilterQueryUtilityImpl implements FilterQueryUtility {

    private final StringToDoubleConverter converter;
    /**
     * Fraction derived from the configured percentage: a setting of 5 gives 0.05.
     */
    private final double decimalTolerance;

    @Inject
    public FilterQueryUtilityImpl(SearchConfig config, StringToDoubleConverter converter) {
        this.decimalTolerance = config.getNumericFiltersToleranceInPercentage() / (double) 100;
        this.converter = converter;
    }

    @Override
    public SolrQuery setFilters(SolrQuery query, SearchRequest request) {
        // Range filters are added before value filters. Each entry in either map becomes its own
        // fq, so the conditions are ANDed.
        addRangeQueries(query, request);
        addFilterQueries(query, request.getFilters());
        return query;
    }

    private void addRangeQueries(SolrQuery query, SearchRequest request) {

        Set<Entry<String, DoubleRange>> entrySet = request.getRangeFilters().entrySet();

        for (Entry<String, DoubleRange> entry : entrySet) {

            query.addFilterQuery(getRangeQuery(request.getLocale(), getRangeQueryFieldName(request, entry.getKey()),
                                               entry.getValue()));
        }
    }

    // identify the price filter and return solr-fieldname for price
    private String getRangeQueryFieldName(SearchRequest request, String fieldName) {

        // Only the list-price key is remapped, to the price field for the request's currency and
        // tax area. Every other key is used as given.
        return SolrFieldNames.LIST_PRICE.get().equals(fieldName) ? SolrFieldNames.getPriceFieldName(request.getCurrency(),
                                                                                                   request.getTaxArea())
                        : fieldName;
    }

    /**
     * A bound the converter returns as null becomes "*", so that side of the range stays open.
     */
    private String getRangeQuery(Locale locale, String fieldName, DoubleRange range) {
        Double lower = converter.getDouble(range.getLower(), locale);
        Double upper = converter.getDouble(range.getUpper(), locale);
        String min = getSearchString(fieldName, lower, false);
        String max = getSearchString(fieldName, upper, true);

        return createRangeQuery(tagFieldName(fieldName), min, max);

    }

    private String tagFieldName(String fieldName) {
        // The tag keeps the raw field name, with backslashes and single quotes escaped so it fits
        // inside the quotes. The field part is query-escaped.
        return String.format("{!tag='%s'}%s", fieldName.replace("\\", "\\\\").replace("'", "\\'"),
                             ClientUtils.escapeQueryChars(fieldName));
    }

    private String getSearchString(String fieldName, Double value, boolean max) {
        if (value != null) {
            // Widens the bound by the tolerance, then rounds outward to a whole number. At 5%, a
            // lower bound of 100 gives 95.0 and an upper bound of 100 gives 105.0.
            double widened = value + calculateDelta(value, max);
            double valuePlusDelta = max ? Math.ceil(widened) : Math.floor(widened);
            // For a field name containing "Integer", the rounded value is cast to int, so it
            // prints as "105" instead of "105.0".
            return fieldName.contains("Integer") ? String.valueOf((int) valuePlusDelta) : String.valueOf(valuePlusDelta);
        }

        return "*";
    }

    private double calculateDelta(double value, boolean max) {
        // The delta scales with the absolute value, so negative bounds also widen outward. At 5%,
        // a lower bound of -100 gives -100 - 5 = -105.
        return (max ? 1 : -1) * decimalTolerance * Math.abs(value);
    }

    private String createRangeQuery(String taggedFieldName, String min, String max) {
        return String.format("%s:[%s TO %s]", taggedFieldName, min, max);
    }

    private void addFilterQueries(SolrQuery query, Map<String, List<String>> filters) {
        for (Entry<String, List<String>> fieldNamefiltersEntries : filters.entrySet()) {
            query.addFilterQuery(getFilterQuery(fieldNamefiltersEntries.getKey(),
                                                escapeValues(fieldNamefiltersEntries.getValue())));
        }
    }

    private List<String> escapeValues(List<String> values) {
        List<String> escaped = new ArrayList<>(values.size());
        for (String value : values) {
            // Lucene's escape backslashes query syntax characters, so a value like "a:b" matches
            // literally.
            escaped.add(QueryParser.escape(value));
        }
        return escaped;
    }

    private String getFilterQuery(String fieldName, List<String> values) {
        StringBuilder builder = new StringBuilder(tagFieldName(fieldName)).append(":");
        if (SolrFieldNames.RATING.get().equals(fieldName)) {
            // Rating filters use only the first value, as an open-ended lower bound. A value of 4
            // gives rating:[4 TO *].
            builder.append("[").append(values.get(0)).append(" TO ").append("*").append("]");
        } else {
            if (values.size() == 1) {
                builder.append("\"").append(values.get(0)).append("\"");
            } else {
                // Several values are quoted and ORed. For the values red and blue the result is
                // ("red" OR "blue").
                builder.append("(\"").append(StringUtils.join(values, "\" OR \"")).append("\")");
            }
        }
        return builder.toString();
    }

}
