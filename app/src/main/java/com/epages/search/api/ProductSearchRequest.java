/*
 * Defines the product search request and its builder, which turns a datasource name, a shop GUID
 * and SearchParams into a request. The builder passes the query through a shared preprocessor
 * created with a limit of 255 and derives the result offset from the page number. It also sorts
 * attribute filters into numeric range filters and per-field text value lists. For every numeric
 * field and for each field in SINGLE_SELECT_FIELDS, only the first filter is kept, and later ones
 * are logged and ignored.
 */
package com.epages.search.api;

import com.epages.commons.builder.IBuilder;
import com.epages.commons.guid.GUID;
import com.epages.index.entities.Index;
import com.epages.index.entities.SolrFieldNames;
import com.epages.search.api.model.AttributeFilter;
import com.epages.search.api.model.DoubleRange;
import com.epages.search.api.model.SearchParams;
import com.google.common.base.Preconditions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ProductSearchRequest extends SearchRequest {

    private ProductSearchRequest(final Index index, final Locale language, final String query) {
        super(index, language, query);
    }

    public static final class Builder implements IBuilder<ProductSearchRequest> {

        private static final Logger log = LoggerFactory.getLogger(Builder.class);

    	private static final List<String> SINGLE_SELECT_FIELDS = Arrays.asList(
    			SolrFieldNames.CATEGORY_ID.get(),
    			SolrFieldNames.RATING.get(),
    			SolrFieldNames.IS_NEW.get()
    	);

        private static final int QUERY_CHAR_LIMIT = 255;

        /**
         * The field is static, so all builders share one preprocessor.
         */
        private static final QueryPreProcessor queryPreProcessor = new QueryPreProcessor(QUERY_CHAR_LIMIT);

        private final Index index;
        private final SearchParams params;
        private Map<String, DoubleRange> rangeFilters = new HashMap<>();
        private Map<String, List<String>> filters = new HashMap<>();
        /**
         * Spelling suggestion stays on unless withSuggestSpelling(false) is called.
         */
        private boolean suggestSpelling = true;

        

        public Builder(final String datasourceName, final GUID shopGUID, final SearchParams params) {
            // A missing currency fails here with a NullPointerException carrying this message,
            // before any request is built.
            Preconditions.checkNotNull(params.getCurrency(), "Currency is mandatory");
            index = new Index(datasourceName, shopGUID); 
            this.params = params;
        }

        @Override
        public ProductSearchRequest build() {

            ProductSearchRequest request = new ProductSearchRequest(index, params.getLangAsLocale(), queryPreProcessor.preProcessQuery(params.getQuery()));

            request.setResultsPerPage(params.getResultsPerPage());
            // Pages count from 1, so page 3 with 20 results per page gives start 40. Page 0 gives
            // a negative start, which the request's getter reads as 0.
            request.setStart((params.getCurrentPage() - 1) * params.getResultsPerPage());
            request.setSortBy(params.getSortBy());
            request.setCurrency(params.getCurrency());
            request.setTaxArea(params.getTaxArea());
            request.setTaxAreaId(params.getTaxAreaId());
            // Each request gets maps of its own, filled anew from the params.
            rangeFilters = new HashMap<>();
            filters = new HashMap<>();
            if (params.getAttributeFilters() != null) {
                // Filters are sorted only from params, so attribute filters set through
                // withAttributeFilters before build are included.
                setFilters(params.getAttributeFilters());
            }
            request.setFilters(filters);
            request.setFacetMode(params.getFacetMode());
            request.setRangeFilters(rangeFilters);
            request.setSuggestSpelling(suggestSpelling);

            return request;
        }

        /**
         * Except for withSuggestSpelling, the with methods write into the SearchParams object
         * passed to the constructor. The caller's object therefore changes too, and build reads
         * the new values.
         */
        public Builder withCurrentPage(int currentPage) {
            this.params.setCurrentPage(currentPage);
            return this;
        }

        public Builder withQuery(String query) {
            this.params.setQuery(query);
            return this;
        }

        public Builder withLang(Locale lang) {
            this.params.setLang(lang);
            return this;
        }

        public Builder withSortBy(SortBy sortBy) {
            this.params.setSortBy(sortBy);
            return this;
        }

        public Builder withAttributeFilters(List<AttributeFilter> attributeFilters) {
            this.params.setAttributeFilters(attributeFilters);
            return this;
        }

        public Builder withSuggestSpelling(boolean suggestSpelling) {
            this.suggestSpelling = suggestSpelling;
            return this;
        }

        public void reset() {
            // not implemented
        }

        private void setFilters(final List<AttributeFilter> filters) {

        	for (AttributeFilter filter : filters) {

                String fieldName = filter.getFieldName();

                // Numeric filters go to the range map, and the rest go to per-field value lists.
                if (filter.isNumeric()) {
                    addRangeFilters(filter, fieldName);
                } else {
                    List<String> values = getAttributeValues(fieldName);

                    // For a single-select field that already has a value, the new value is logged
                    // and dropped. Other fields collect every value in order, duplicates included.
                    if (!values.isEmpty() && SINGLE_SELECT_FIELDS.contains(fieldName)) {
						logSingleSelectViolationWarning(fieldName, filter.getAttributeValue(), values.get(0));
                    } else {
                        values.add(filter.getAttributeValue());
                    }
				}
            }
        }

        private void addRangeFilters(AttributeFilter filter, String fieldName) {
            // Every numeric field is treated as single select: the first range stays, and later
            // ones are only logged.
            if (rangeFilters.containsKey(fieldName)) {
                logSingleSelectViolationWarning(fieldName, filter.getAttributeRange().toString(),rangeFilters.get(fieldName).toString());
            } else {
                rangeFilters.put(fieldName, filter.getAttributeRange());
            }
        }

        private List<String> getAttributeValues(String fieldName) {
            // The field's list is created on first use, and a value is always added to it
            // afterwards, so no field is left with an empty list.
            if (filters.containsKey(fieldName)) {
                return filters.get(fieldName);
            } else {
                List<String> values = new LinkedList<>();
                filters.put(fieldName, values);
                return values;
            }
        }
        
        private void logSingleSelectViolationWarning(String fieldName, String ignoring, String using) {
            log.warn(String.format("Field %s supports only single select. Ignoring %s. Using %s for filtering.", fieldName, ignoring, using));
        }
    }
}
