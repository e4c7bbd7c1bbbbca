/*
 * Builds the list of custom-attribute facets for a search response. The constructor splits the
 * injected builder set into a default builder, the one whose type is null, and a map of typed
 * builders keyed by attribute type. get keeps each attribute that the request already filters on,
 * or that enough of the found products carry. For each kept attribute it asks the matching builder
 * for values, drops facets that have none, and orders the rest by descending total matches.
 * Attribute presence is derived from a negated range facet query per field, which the response
 * must contain.
 */
package com.epages.search.internal.facets;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;
import com.epages.search.api.SearchRequest;
import com.epages.search.internal.SearchConfig;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.solr.client.solrj.response.QueryResponse;

class CustomFacetsFactoryImpl implements CustomFacetsFactory {
    /**
     * Minimum percentage of found products that must carry an attribute for its facet to be shown.
     */
    private final int displayThreshold;
    /**
     * One builder per non-null type; if two builders report the same type, the one iterated last
     * overwrites the other.
     */
    private final Map<CustomSearchFilterAttributeType, CustomFacetValuesBuilder> builders;
    private final CustomFacetValuesBuilder defaultBuilder;

    @Inject
    public CustomFacetsFactoryImpl(final SearchConfig config, final Set<CustomFacetValuesBuilder> builders) {
        displayThreshold = config.getFacetDisplayThreshold();
        // Construction fails with IllegalArgumentException when no builder reports a null type; if
        // several do, the first in set iteration order is used.
        this.defaultBuilder = getDefaultBuilder(builders);
        this.builders = getBuilders(builders);
    }

    private Map<CustomSearchFilterAttributeType, CustomFacetValuesBuilder> getBuilders(final Set<CustomFacetValuesBuilder> builders) {
        final Map<CustomSearchFilterAttributeType, CustomFacetValuesBuilder> map = new HashMap<>(builders.size());
        for (final CustomFacetValuesBuilder builder : builders) {
            if (builder.getType() != null)
                map.put(builder.getType(), builder);
        }
        return map;
    }

    private CustomFacetValuesBuilder getDefaultBuilder(final Set<CustomFacetValuesBuilder> builders) {
        for (final CustomFacetValuesBuilder builder : builders) {
            if (builder.getType() == null)
                return builder;
        }
        throw new IllegalArgumentException("missing default CustomFacetBuilder");
    }

    @Override
    public List<Facet> get(final QueryResponse queryResponse, final SearchRequest request, final Collection<CustomSearchFilterAttribute> attributes) {
        final List<Facet> results = new ArrayList<>();
        for (final CustomSearchFilterAttribute attribute : attributes) {
            // An attribute the user is already filtering on is kept even below the threshold, so
            // its facet stays visible.
            if (request.fieldIsSelectedFilter(attribute.getFieldName()) || numProductsWithAttributeIsAboveThreshold(queryResponse, attribute)) {
                final Facet facet = createFacet(queryResponse, request, attribute);
                if (facet != null)
                    results.add(facet);
            }
        }
        // Negating Integer.compare gives descending order, so totals 5, 20 and 12 come out as 20,
        // 12, 5. Collections.sort is stable, so ties keep attribute order.
        Collections.sort(results, new Comparator<Facet>() {

            @Override
            public int compare(final Facet f1, final Facet f2) {
                return -Integer.compare(f1.getTotalMatches(), f2.getTotalMatches());
            }
        });
        return results;
    }

    private int getNumFound(final QueryResponse queryResponse) {
        return (int) queryResponse.getResults().getNumFound();
    }

    // the negated range facet query counts the products lacking the attribute
    private int getNumProductsWithAttribute(final QueryResponse queryResponse, final CustomSearchFilterAttribute attribute) {
        // With 200 products found and 50 counted by the negated query, 150 carry the attribute. If
        // the response has no such facet query, the map returns null and unboxing throws
        // NullPointerException.
        return getNumFound(queryResponse) - queryResponse.getFacetQuery().get("-" + attribute.getFieldName() + ":[* TO *]");
    }

    private boolean numProductsWithAttributeIsAboveThreshold(final QueryResponse queryResponse, final CustomSearchFilterAttribute attribute) {
        // 150 of 200 gives 75.0, which passes a threshold of 50. With nothing found, 0 / 0f is NaN
        // and the comparison is false, so only selected attributes are kept.
        return getNumProductsWithAttribute(queryResponse, attribute) / (float) getNumFound(queryResponse) * 100f >= displayThreshold;
    }

    private Facet createFacet(final QueryResponse queryResponse, final SearchRequest request, final CustomSearchFilterAttribute attribute) {
        final List<FacetValue> values = getFacetValues(queryResponse, request, attribute);
        // Returning null for an empty value list lets get drop the facet.
        if (!values.isEmpty()) {
            final Facet facet = new Facet(attribute.getName(), attribute.getType(), values);
            // This count is what get sorts the facets by.
            facet.setTotalMatches(getNumProductsWithAttribute(queryResponse, attribute));
            return facet;
        }
        return null;
    }

    private List<FacetValue> getFacetValues(final QueryResponse queryResponse, final SearchRequest request, final CustomSearchFilterAttribute attribute) {
        return selectBuilder(attribute).getFacetValues(queryResponse, request, attribute);
    }

    private CustomFacetValuesBuilder selectBuilder(final CustomSearchFilterAttribute attribute) {
        CustomFacetValuesBuilder builder = defaultBuilder;
        final CustomSearchFilterAttributeType attributeType = attribute.getType();
        // Attribute types without a registered builder fall back to the default builder.
        if (builders.containsKey(attributeType))
            builder = builders.get(attributeType);
        return builder;
    }
}
