/*
 * Decides whether a custom attribute facet is shown. A facet is always shown when the request
 * filters on the attribute's field. Otherwise it is shown only when the percentage of found
 * products that carry the attribute reaches a display threshold. The threshold is read from
 * SearchConfig at construction and read again whenever the config file watcher calls refresh.
 * Reads and writes of the threshold synchronize on this instance.
 */
package com.epages.search.solr.facets;

import com.epages.commons.io.ConfigWatcher;
import com.epages.commons.io.FileWatcher;
import com.epages.commons.io.RefreshListener;
import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.search.SearchConfig;
import com.epages.search.api.SearchRequest;

import javax.annotation.concurrent.GuardedBy;
import javax.inject.Inject;

import org.apache.solr.client.solrj.response.QueryResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomAttributeFacetFilter implements RefreshListener {
	private static final Logger log = LoggerFactory.getLogger(CustomAttributeFacetFilter.class);

	private final SearchConfig config;

	/**
	 * Written by the constructor and refresh, and read through the synchronized
	 * getDisplayThreshold so request threads see updates.
	 */
	@GuardedBy("this")
	private int displayThreshold;

	@Inject
	public CustomAttributeFacetFilter(SearchConfig config, @ConfigWatcher FileWatcher watcher) {
		this.config = config;
		displayThreshold = config.getFacetDisplayThreshold();
		watcher.addListener(this);
	}

	@Override
	public synchronized void refresh() {
		int newDisplayThreshold = config.getFacetDisplayThreshold();
		// Logs and assigns only when the value actually changed, so repeated refreshes with the
		// same config stay quiet.
		if (displayThreshold != newDisplayThreshold) {
			log.info("facet display-threshold changed from {} to {}", displayThreshold, newDisplayThreshold);
			displayThreshold = newDisplayThreshold;
		}
	}

	public boolean isValid(SearchRequest request, QueryResponse solrResponse, CustomSearchFilterAttribute attribute) {
		return request.fieldIsSelectedFilter(attribute.getFieldName()) || numProductsWithAttributeIsAboveThreshold(solrResponse, attribute);
	}

	private boolean numProductsWithAttributeIsAboveThreshold(QueryResponse solrResponse, CustomSearchFilterAttribute attribute) {
		double numProductsWithAttribute = Long.valueOf(CustomFacetFactory.getNumProductsWithAttribute(solrResponse, attribute)).doubleValue();
		double numFound = Long.valueOf(CustomFacetFactory.getNumFound(solrResponse)).doubleValue();
		// Both counts are doubles to avoid integer division: 30 of 200 products gives 15.0, which
		// passes a threshold of 10 and fails one of 20. When both counts are zero, 0/0 is NaN and
		// the comparison is false.
		return numProductsWithAttribute / numFound * 100 >= getDisplayThreshold();
	}

	private synchronized int getDisplayThreshold() {
		return displayThreshold;
	}

}
