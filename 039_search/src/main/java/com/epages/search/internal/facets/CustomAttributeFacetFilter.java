/*
 * Decides whether a custom-attribute facet is shown. It is shown when the request already filters
 * on the attribute's field, or when the share of result documents that have the attribute reaches
 * a percentage threshold. The threshold is read from the search config at construction. It is read
 * again on each refresh call from the config file watcher, which the constructor registers this
 * object with.
 */
package com.epages.search.internal.facets;

import com.epages.commons.io.FileWatcher;
import com.epages.commons.io.RefreshListener;
import com.epages.configuration.file.ConfigWatcher;
import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.search.api.SearchRequest;
import com.epages.search.internal.SearchConfig;

import javax.annotation.concurrent.GuardedBy;
import javax.inject.Inject;

import org.apache.solr.client.solrj.response.QueryResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomAttributeFacetFilter implements RefreshListener {

  private static final Logger log = LoggerFactory.getLogger(CustomAttributeFacetFilter.class);

  private final SearchConfig config;
  
  /**
   * Written by refresh and read by getDisplayThreshold, both synchronized on this instance.
   */
  @GuardedBy("this")
  private int displayThreshold;
  
  
  @Inject
  public CustomAttributeFacetFilter(SearchConfig config, @ConfigWatcher FileWatcher watcher) {
    this.config = config;
    this.displayThreshold = config.getFacetDisplayThreshold();
    watcher.addListener(this);
  }
  
  
  @Override
  public synchronized void refresh() {
    int newDisplayThreshold = config.getFacetDisplayThreshold();
    // Only an actual change is logged and stored.
    if (displayThreshold != newDisplayThreshold) {
      log.info("facet display-threshold changed from {} to {}", displayThreshold, 
          newDisplayThreshold);
      displayThreshold = newDisplayThreshold;
    }
  }
  
  
  public boolean isValid(SearchRequest request, QueryResponse response, 
      CustomSearchFilterAttribute attribute) {
    // An active filter on the field keeps the facet visible regardless of the threshold.
    return request.fieldIsSelectedFilter(attribute.getFieldName())
        || numProductsWithAttributeIsAboveThreshold(response, attribute);
  }

  
  private boolean numProductsWithAttributeIsAboveThreshold(QueryResponse response,
      CustomSearchFilterAttribute attribute) {
    double productsWithAttribute = 
        Long.valueOf(CustomFacetFactory.getNumProductsWithAttribute(response, attribute))
        .doubleValue();
    double totalProducts = Long.valueOf(CustomFacetFactory.getNumFound(response)).doubleValue();
    // The threshold is a percentage: 30 of 120 products gives 25.0, which passes a threshold of 25
    // or less. With no results, 0/0 is NaN and the comparison is false.
    return ((productsWithAttribute / totalProducts) * 100 >= getDisplayThreshold());
  }
  
  
  private synchronized int getDisplayThreshold() {
    return displayThreshold;
  }

  
}
