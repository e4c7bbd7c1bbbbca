/*
 * Builds the list of custom-attribute facets. Each attribute that passes the display filter is
 * turned into a facet by the factory, null results are dropped, and the facets are ordered by
 * total matches, highest first.
 */
package com.epages.search.internal.facets;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.search.api.SearchRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.apache.solr.client.solrj.response.QueryResponse;

class CustomFacetsFactoryImpl implements CustomFacetsFactory {

  private static final Comparator<Facet> COMPARATOR = new Comparator<Facet>() {
   @Override
   public int compare(Facet f1, Facet f2) {
   // The arguments are reversed for descending order, so a facet with 90 matches sorts before one
   // with 30.
   return Long.compare(f2.getTotalMatches(), f1.getTotalMatches());
   }
   };
  
  private final CustomAttributeFacetFilter filter;
  private final CustomFacetFactory factory;


  @Inject
  public CustomFacetsFactoryImpl(CustomAttributeFacetFilter filter, CustomFacetFactory factory) {
    this.filter = filter;
    this.factory = factory;
  }

  
  @Override
  public List<Facet> get(QueryResponse response, SearchRequest request,
      Collection<CustomSearchFilterAttribute> attributes) {
    List<Facet> results = new ArrayList<Facet>();
    for (CustomSearchFilterAttribute attribute : attributes) {
      // The filter runs first, so facets under the threshold are never built.
      if (filter.isValid(request, response, attribute)) {
        Facet facet = factory.create(response, request, attribute);
        if (facet != null) {
          results.add(facet);
        }
      }
    }
    // Sorting is skipped for zero or one facet, where order cannot change.
    if (results.size() > 1) {
      Collections.sort(results, COMPARATOR);
    }
    return results;
  }
  

}
