/*
 * Serves search settings from an Apache Commons Configuration. Scalar settings are read from the
 * configuration on every call, while query fields come from two caches keyed by language. Those
 * caches are filled by the nested builders, which take a whitespace-separated field list from the
 * configuration and turn it into QueryField objects for one language. The boost-filtered suggest
 * lookup builds on the plain suggest lookup and keeps only the strongest fields.
 */
package com.epages.search;

import com.epages.commons.builder.ResourceBuilder;
import com.epages.commons.cache.Cache;
import com.epages.configuration.IConfigurationProperty;
import com.epages.search.queryfield.QueryField;
import com.epages.search.queryfield.QueryFieldFactory;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

final class SearchConfigImpl implements SearchConfig {

	private final Cache<String, QueryFields> searchQueryFields;
	private final Cache<String, QueryFields> suggestQueryFields;
	private final Configuration config;

	/**
	 * Each constant holds the configuration key for one setting.
	 */
	public static enum ConfigurationProperty implements IConfigurationProperty {
		
		SEARCH_SEARCH_QUERYFIELDS("Search.searchQueryfields"), 
		SEARCH_SUGGEST_QUERYFIELDS("Search.suggestQueryfields"), 
		SEARCH_USEFALLBACKQUERY("Search.useFallbackQuery"), 
		SEARCH_FACETDISPLAYTHRESHOLD("Search.facetDisplayThreshold"), 
		SEARCH_FACETVALUELIMIT("Search.facetValueLimit"),
		SEARCH_NUMERIC_FILTERS_TOLERANCE("Search.numericFiltersTolerance");
		
		private final String key;
		
		private ConfigurationProperty(final String key) {
			this.key = key;
		}

		@Override
		public String getKey() {
			return this.key;
		}
	}

	@Inject
	public SearchConfigImpl(Configuration config,
			@Search Cache<String, QueryFields> searchQFieldCache,
			@Suggest Cache<String, QueryFields> suggestQueryFields) {
		this.config = config;
		this.searchQueryFields = searchQFieldCache;
		this.suggestQueryFields = suggestQueryFields;
	}

	@Override
	public boolean useFallbackQuery() {
		// These getters pass no default value, so the matching key must be present in the
		// configuration for the call to return a value.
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

	@Override
	public Collection<QueryField> getSearchQueryFields(String lang) {
		return searchQueryFields.get(lang);
	}

	@Override
	public Collection<QueryField> getSuggestQueryFields(final String lang) {
		return suggestQueryFields.get(lang);
	}
	
	@Override
	public Collection<QueryField> getSuggestQueryFields(final String language, final float minBoost) {
		// The filter works on the cached suggest fields and keeps their order, writing into a new
		// list so the cached collection is left untouched.
		final Collection<QueryField> suggestQueryFields = getSuggestQueryFields(language);
		final Collection<QueryField> boostedFields = new ArrayList<QueryField>(suggestQueryFields.size());
				
		for(final QueryField queryField : suggestQueryFields) {
			// The comparison is inclusive: with boosts 2.0 and 0.5 and minBoost 1.0, only the
			// first field is kept, and a field whose boost equals minBoost is also kept.
			if(queryField.getBoost() >= minBoost) {
				boostedFields.add(queryField);
			}
		}
		
		return boostedFields;
	}

	/**
	 * Builds the search field list for one language when the search cache asks for it; it differs
	 * from the suggest builder only in the configuration key it reads.
	 */
	static class SearchQueryFieldsBuilder implements ResourceBuilder<String, QueryFields> {

		private final Configuration config;

		@Inject
		public SearchQueryFieldsBuilder(Configuration config) {
			this.config = config;
		}

		@Override
		public QueryFields build(String lang) {
			QueryFields fields = new QueryFields();
			String q = config.getString(ConfigurationProperty.SEARCH_SEARCH_QUERYFIELDS.getKey());
			fields.addAll(tokenizeFields(q, lang, true));
			return fields;
		}

	};

	static class SuggestQueryFieldsBuilder implements ResourceBuilder<String, QueryFields> {

		private final Configuration config;

		@Inject
		public SuggestQueryFieldsBuilder(Configuration config) {
			this.config = config;
		}

		@Override
		public QueryFields build(String lang) {
			QueryFields fields = new QueryFields();
			String q = config.getString(ConfigurationProperty.SEARCH_SUGGEST_QUERYFIELDS.getKey());
			fields.addAll(tokenizeFields(q, lang, true));
			return fields;
		}
	}

	/**
	 * Turns a configuration string such as "name_[lang]^2 text" into query fields. A null or empty
	 * string yields an empty list.
	 */
	private static Collection<QueryField> tokenizeFields(String q,
			String lang, boolean supportsWildcard) {
		if (Strings.isNullOrEmpty(q)) {
			return Collections.emptyList();
		}

		List<QueryField> list = new LinkedList<QueryField>();
		// Splitting on whitespace gives an empty first token when the string starts with
		// whitespace, and the check below skips that token.
		for (String qf : q.split("\\s+")) {
			if (!Strings.isNullOrEmpty(qf)) {
				// For "name_[lang]^2" with lang "de", the parts are "name_[lang]" and "2", and the
				// field name becomes "name_de". The full parts array, boost included, goes to the
				// factory.
				String[] fieldNameAndBoost = qf.split("\\^");
				String fieldName = fieldNameAndBoost[0];
				fieldName = fieldName.replace("[lang]", lang);
				QueryField queryField = QueryFieldFactory.createQueryField(
						fieldName, fieldNameAndBoost, supportsWildcard);
				list.add(queryField);
			}
		}
		return list;
	}
}
