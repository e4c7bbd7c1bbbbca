/*
 * Static helpers that write Solr facet and statistics parameters onto a SolrQuery, each returning
 * the same query, plus builders for local-parameter facet field strings.
 */
package com.epages.search.solr.facets.setter;

import com.epages.index.entities.SolrFieldNames;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.common.params.FacetParams;

final class SolrFacetedQueryUtils {
	
	private SolrFacetedQueryUtils() {
		throw new AssertionError("No " + getClass().getName() + " instances for you!");
	}
		
	private static final String EXCLUDE_TAG_END = "}";
	private static final String EXCLUDE_TAG_START = "{!ex=";
	private static final String DASH = "-";
	private static final String FULL_RANGE = ":[* TO *]";
	private static final String F_PREFIX = "f.";
	private static final String F_SUFFIX_SORT = ".facet.sort";
	
	public static SolrQuery addFacetFieldWithExcludeTag(SolrQuery query, String fieldName) {
		query.addFacetField(getFacetFieldNameWithExcludeTag(fieldName));
		return query;
	}

	/**
	 * For field x this yields "{!ex=x}x", so counts ignore any filter tagged x and other values of
	 * a selected field stay visible.
	 */
	private static String getFacetFieldNameWithExcludeTag(String fieldName) {
		return getExcludeTag(fieldName) + fieldName;
	}

	private static String getExcludeTag(String fieldName) {
		return EXCLUDE_TAG_START + fieldName + EXCLUDE_TAG_END;
	}
	
	public static SolrQuery addFacetQuery(SolrQuery query, String fieldName) {
		// The dash negates the open range: "-x:[* TO *]" counts documents with no value in x.
		query.addFacetQuery(DASH + fieldName + FULL_RANGE);
		return query;
	}
	
    public static SolrQuery addStatsField(SolrQuery query, String fieldName) {
    	query.setGetFieldStatistics(getFacetFieldNameWithExcludeTag(fieldName));
    	return query;
    }
    
    public static SolrQuery setFacetMethod(SolrQuery query, String fieldName) {
    	// Per-field override f.x.facet.method=enum; other fields keep their method.
    	query.set(F_PREFIX + fieldName + "." + FacetParams.FACET_METHOD, FacetParams.FACET_METHOD_enum);
    	return query;
    }
    
    /**
     * Yields "{!key=K facet.prefix=P ex=E}F": keyed per category, counting only path values that
     * start with the prefix and ignoring category id filters.
     */
    public static String getCategoryFacetField(int categoryId, String prefix){
    	return String.format("{!key=%s facet.prefix=%s ex=%s}%s", 
    			SolrFieldNames.FACET_CATEGORY_ID.getWithPrefix(categoryId),
    			prefix,
    			SolrFieldNames.CATEGORY_ID.get(),
				SolrFieldNames.CATEGORY_PATH.get());
    }

    private final static String ROOT_CATEGORYPATH_FACET_FIELD = getCategoryFacetField(0, "1/");
    public static String getRootCategoryFacetField(){
    	return ROOT_CATEGORYPATH_FACET_FIELD; 
    }

    public static SolrQuery setFacetSortIndex(SolrQuery query, String fieldName) {
    	// Index sort orders the values of x by term rather than by count.
    	query.set(F_PREFIX + fieldName + F_SUFFIX_SORT, FacetParams.FACET_SORT_INDEX);
		return query;
	}
}
