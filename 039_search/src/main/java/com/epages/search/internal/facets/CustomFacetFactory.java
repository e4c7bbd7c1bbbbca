/*
 * Creates one facet for a custom attribute, choosing the value builder by attribute type through
 * the lookup. It returns null when the builder yields no values. Its static helpers read the total
 * hit count and derive how many hits have the attribute, and the display filter calls them as
 * well.
 */
package com.epages.search.internal.facets;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.search.api.SearchRequest;

import java.util.List;

import javax.inject.Inject;

import org.apache.solr.client.solrj.response.QueryResponse;

class CustomFacetFactory {

  private final CustomFacetValuesBuilderLookup lookup;
  


  @Inject
  public CustomFacetFactory(CustomFacetValuesBuilderLookup lookup) {
    this.lookup = lookup;
  }
  
  
  public Facet create(QueryResponse response, SearchRequest request, 
      CustomSearchFilterAttribute attribute) {
    List<FacetValue> values = getFacetValues(response, request, attribute);
    if (!values.isEmpty()) {
      Facet facet = new Facet(attribute.getName(), attribute.getType(), values);
      // The total matches are derived from the response, not summed from the value counts.
      facet.setTotalMatches(getNumProductsWithAttribute(response, attribute));
      return facet;
    }
    return null;
  }
  
  
  private List<FacetValue> getFacetValues(QueryResponse response, SearchRequest request, 
      CustomSearchFilterAttribute attribute) {
    return lookup.get(attribute.getType()).getFacetValues(response, request, attribute);
  }


  static long getNumFound(QueryResponse response) {
    return response.getResults().getNumFound();
  }

  
  static long getNumProductsWithAttribute(QueryResponse response, 
      CustomSearchFilterAttribute attribute) {
    // Subtracts the facet-query count of documents with no value in the field. For example, 120
    // hits with 30 missing the field gives 90.
    return getNumFound(response)
        - response.getFacetQuery().get("-" + attribute.getFieldName() + ":[* TO *]");
  }   

}
