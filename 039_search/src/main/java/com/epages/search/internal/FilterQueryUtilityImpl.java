/*
 * Adds Solr filter queries for a search request to a SolrQuery: first one per numeric range
 * filter, then one per attribute filter field. Range bounds are parsed with the request locale,
 * widened by a configured percentage tolerance and rounded outward. Attribute values are escaped
 * and written as quoted phrases. Each filter's field is tagged with its own name through a local
 * param, so facet requests can refer to it by tag. The query passed in is changed in place and
 * also returned.
 */
package com.epages.search.internal;

import com.epages.index.entities.solrj.doc.SolrFieldNames;
import com.epages.search.api.SearchRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.solr.client.solrj.SolrQuery;

class FilterQueryUtilityImpl implements FilterQueryUtility {

    private final StringToDoubleConverter converter;
    private final double decimalTolerance;

    @Inject
    public FilterQueryUtilityImpl(SearchConfig config, StringToDoubleConverter converter) {
        // The setting is a percentage and is stored as a fraction, so 5 becomes 0.05.
        this.decimalTolerance = config.getNumericFiltersToleranceInPercentage() / 100.0;
        this.converter = converter;
    }

    @Override
    public SolrQuery setFilters(SolrQuery query, SearchRequest request) {

        addRangeQueries(query, request);
        addFilterQueries(query, request.getFilters());

        return query;
    }

    private void addRangeQueries(SolrQuery query, SearchRequest request) {
        for (Map.Entry<String, DoubleRange> entry : request.getRangeFilters().entrySet()) {
            query.addFilterQuery(getRangeQuery(request.getLocale(), getRangeQueryFieldName(request, entry.getKey()), entry.getValue()));
        }
    }

    private String getRangeQueryFieldName(SearchRequest request, String fieldName) {
        // A list price filter is redirected to the price field for the request's currency and tax
        // area. Any other name is used as given.
        return SolrFieldNames.LIST_PRICE.get().equals(fieldName) ? SolrFieldNames.getPriceFieldName(request.getCurrency(), request.getTaxArea()) : fieldName;
    }

    private String getRangeQuery(Locale locale, String fieldName, DoubleRange range) {
        // A bound that converts to null becomes an open end, "*", in getSearchString.
        Double lower = converter.getDouble(range.getLower(), locale);
        Double upper = converter.getDouble(range.getUpper(), locale);
        String min = getSearchString(fieldName, lower, false);
        String max = getSearchString(fieldName, upper, true);
        return createRangeQuery(tagFieldName(fieldName), min, max);
    }

    private String tagFieldName(String fieldName) {
        // Example: field "a b" gives {!tag='a b'}a\ b. The tag keeps the raw name in quotes, while
        // the field part is escaped for the query parser.
        return String.format("{!tag=%s}%s", quoteLocalParamValue(fieldName), escapeFieldName(fieldName));
    }

    private String quoteLocalParamValue(String value) {
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again. For example, it's becomes 'it\'s'.
        return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    private String escapeFieldName(String fieldName) {
        StringBuilder escaped = new StringBuilder();
        for (char c : QueryParser.escape(fieldName).toCharArray()) {
            // The query parser's escape leaves whitespace alone, so a backslash is added here to
            // keep a name with spaces as one field.
            if (Character.isWhitespace(c)) {
                escaped.append('\\');
            }
            escaped.append(c);
        }
        return escaped.toString();
    }

    private String getSearchString(String fieldName, Double value, boolean max) {
        if (value != null) {
            // Widens the bound by the tolerance, then rounds outward to a whole number. With
            // 0.05, the bounds 100 and 100 become 95.0 and 105.0. A lower bound of 10.3 gives
            // 9.785, which rounds down to 9.0.
            double widened = value + calculateDelta(value, max);
            double valuePlusDelta = max ? Math.ceil(widened) : Math.floor(widened);
            // For fields whose name contains Integer, the bound is cut to an int, so 105.0 becomes
            // 105.
            return fieldName.contains("Integer") ? String.valueOf((int) valuePlusDelta) : String.valueOf(valuePlusDelta);
        } else {
            return "*";
        }
    }

    private double calculateDelta(double value, boolean max) {
        // The delta grows with the size of the value and points outward. With 0.05, a lower bound
        // of -10 gets -0.5, giving -10.5, which floors to -11.0.
        return (max ? 1 : -1) * decimalTolerance * Math.abs(value);
    }

    private String createRangeQuery(final String taggedFieldName, final String min, final String max) {
        return String.format("%s:[%s TO %s]", taggedFieldName, min, max);
    }

    private void addFilterQueries(SolrQuery query, Map<String, List<String>> filters) {
        for (Map.Entry<String, List<String>> fieldNamefiltersEntries : filters.entrySet()) {
            query.addFilterQuery(getFilterQuery(fieldNamefiltersEntries.getKey(), escapeValues(fieldNamefiltersEntries.getValue())));
        }
    }

    private List<String> escapeValues(List<String> values) {
        List<String> escaped = new ArrayList<>(values.size());
        for (String value : values) {
            escaped.add(QueryParser.escape(value));
        }
        return escaped;
    }

    private String getFilterQuery(String fieldName, List<String> values) {
        StringBuilder builder = new StringBuilder(tagFieldName(fieldName)).append(":");
        // A rating filter is a lower bound only. Its first value v becomes [v TO *], and any
        // further values are not used, so the list must not be empty.
        if (SolrFieldNames.RATING.get().equals(fieldName)) {
            builder.append("[").append(values.get(0)).append(" TO ").append("*").append("]");
        } else if (values.size() == 1) {
            builder.append("\"").append(values.get(0)).append("\"");
        } else {
            // Several values are ORed, so red and blue give ("red" OR "blue").
            builder.append("(\"").append(StringUtils.join(values, "\" OR \"")).append("\")");
        }
        return builder.toString();
    }

}
