/*
 * Exposes search settings read from an Apache Commons Configuration, plus per-language query field
 * lists for search and for suggest. The scalar settings are looked up in the configuration on each
 * call under the keys of the nested enum. The field lists come from two injected caches keyed by
 * language. The two nested builders read a whitespace-separated field spec from the configuration
 * and turn it into QueryField objects through tokenizeFields, substituting the language into each
 * field name. The boost-filtering overload works on top of the cached suggest fields and returns a
 * new list.
 */
package com.epages.search.internal;

import com.epages.commons.builder.ResourceBuilder;
import com.epages.commons.cache.Cache;
import com.epages.configuration.IConfigurationProperty;
import com.epages.search.internal.queryfield.QueryField;
import com.epages.search.internal.queryfield.QueryFieldFactory;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

/**
 * Holds the search settings from the configuration.
 */
final class SearchConfigImpl implements SearchConfig {

    /**
     * Maps each setting to its configuration key; getKey is what the getters and builders pass to
     * the configuration.
     */
    public static enum ConfigurationProperty implements IConfigurationProperty {
        SEARCH_SEARCH_QUERYFIELDS("Search.searchQueryfields"),
        SEARCH_SUGGEST_QUERYFIELDS("Search.suggestQueryfields"),
        SEARCH_USEFALLBACKQUERY("Search.useFallbackQuery"),
        SEARCH_FACETDISPLAYTHRESHOLD("Search.facetDisplayThreshold"),
        SEARCH_FACETVALUELIMIT("Search.facetValueLimit"),
        SEARCH_NUMERIC_FILTERS_TOLERANCE("Search.numericFiltersTolerance");

        private final String key;
        private ConfigurationProperty(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    private final Cache<String, QueryFields> searchQueryFields;
    private final Cache<String, QueryFields> suggestQueryFields;
    private final Configuration config;

    @Inject
    public SearchConfigImpl(
            Configuration config,
            @Search
            Cache<String, QueryFields> searchQFieldCache,
            @Suggest
            Cache<String, QueryFields> suggestQueryFields) {
        this.config = config;
        this.searchQueryFields = searchQFieldCache;
        this.suggestQueryFields = suggestQueryFields;
    }

    @Override
    public boolean useFallbackQuery() {
        // The getters read the configuration on every call rather than storing values in fields.
        return config.getBoolean(ConfigurationProperty.SEARCH_USEFALLBACKQUERY.getKey());
    }

    @Override
    public int getFacetDisplayThreshold() {
        return config.getInt(ConfigurationProperty.SEARCH_FACETDISPLAYTHRESHOLD.getKey());
    }

    @Override
    public int getFacetValueLimit() {
        return config.getInt(ConfigurationProperty.SEARCH_FACETVALUELIMIT.getKey());
    }

    @Override
    public int getNumericFiltersToleranceInPercentage() {
        return config.getInt(ConfigurationProperty.SEARCH_NUMERIC_FILTERS_TOLERANCE.getKey());
    }

    /**
     * @param lang the desired language
     *
     * @return the Query fields
     */
    @Override
    public Collection<QueryField> getSearchQueryFields(String lang) {
        // Returns whatever the search cache holds for this language, so the fields are parsed from
        // configuration by the builder rather than on each query.
        return searchQueryFields.get(lang);
    }


    /**
     * @param lang the desired language
     *
     * @return the Query fields for suggestion
     */
    @Override
    public Collection<QueryField> getSuggestQueryFields(String lang) {
        return suggestQueryFields.get(lang);
    }


    /**
     * @param language the language
     * @param minBoost the minimum boost
     * @return the suggest query fields with boost >= minBoost
     */
    @Override
    public Collection<QueryField> getSuggestQueryFields(final String language, final float minBoost) {
        // Filters the cached suggest fields into a new list in their original order, leaving the
        // cached collection untouched. Example: fields with boosts 2.0, 1.0 and 0.5 and minBoost
        // 1.0 keep the first two, because the test is inclusive.
        final Collection<QueryField> suggestQueryFields = this.getSuggestQueryFields(language);
        final Collection<QueryField> boostedFields = new ArrayList<>(suggestQueryFields.size());
        for (QueryField queryField : suggestQueryFields) {
            if (queryField.getBoost() >= minBoost) {
                boostedFields.add(queryField);
            }
        }
        return boostedFields;
    }






    /**
     * Builds the search field list for one language from the search query field spec.
     */
    static class SearchQueryFieldsBuilder implements ResourceBuilder<String, QueryFields> {

        private final Configuration config;

        @Inject
        public SearchQueryFieldsBuilder(Configuration config) {
            this.config = config;
        }

        /**
         * Reads the query fields from the configuration
         *
         * @param lang the desired language, to replace [lang] in query fields
         * @return the Query fields
         */
        @Override
        public QueryFields build(String lang) {
            QueryFields fields = new QueryFields();
            // Both builders pass true for wildcard support, so the flag never differs between
            // search and suggest fields here.
            final String q = config.getString(ConfigurationProperty.SEARCH_SEARCH_QUERYFIELDS.getKey());
            fields.addAll(tokenizeFields(q, lang, true));
            return fields;
        }
    }

    /**
     * Same parsing as the search builder, but reads the suggest query field spec.
     */
    static class SuggestQueryFieldsBuilder implements ResourceBuilder<String, QueryFields> {

        private final Configuration config;

        @Inject
        public SuggestQueryFieldsBuilder(Configuration config) {
            this.config = config;
        }

        /** Reads the query fields from the configuration
         *
         * @param lang the desired language, to replace [lang] in query fields
         * @return the Query fields
         */
        @Override
        public QueryFields build(String lang) {
            QueryFields fields = new QueryFields();
            final String q = config.getString(ConfigurationProperty.SEARCH_SUGGEST_QUERYFIELDS.getKey());
            fields.addAll(tokenizeFields(q, lang, true));
            return fields;
        }
    }

    /**
     * Parses a spec such as "name_[lang]^2 description" into QueryFields. A null or empty spec
     * yields an empty list.
     */
    private static Collection<QueryField> tokenizeFields(final String q,
            final String lang,
            boolean supportsWildcard) {
        if (Strings.isNullOrEmpty(q)) {
            return Collections.emptyList();
        }
        List<QueryField> list = new LinkedList<>();
        // Splitting on whitespace can produce an empty first token when the spec has leading
        // whitespace, which the check below skips.
        for (String qf : q.split("\\s+")) {
            if (!Strings.isNullOrEmpty(qf)) {
                // Example: with lang "de", the token "name_[lang]^2" splits into ["name_[lang]",
                // "2"], and the name becomes "name_de". A token without "^" gives a one-element
                // array. The whole array is handed to the factory, not just the name.
                String[] fieldNameAndBoost = qf.split("\\^");
                String fieldName = fieldNameAndBoost[0];
                // Replace [lang] with actual language.
                fieldName = fieldName.replace("[lang]", lang);
                final QueryField queryField
                    = QueryFieldFactory.createQueryField(fieldName, fieldNameAndBoost, supportsWildcard);
                list.add(queryField);
            }
        }
        return list;
    }
}
