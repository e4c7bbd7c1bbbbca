/*
 * Maps each attribute type to the builder from the injected set that reports it through getType.
 * Types without an entry fall back to the builder injected under the name "default".
 */
package com.epages.search.solr.facets;

import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

public class CustomFacetValuesBuilderLookup {

	private final Map<CustomSearchFilterAttributeType, CustomFacetValuesBuilder> builders = new HashMap<>();
	private CustomFacetValuesBuilder defaultBuilder;

	@Inject
	public CustomFacetValuesBuilderLookup(Set<CustomFacetValuesBuilder> builders, @Named("default") CustomFacetValuesBuilder defaultBuilder) {
		for (CustomFacetValuesBuilder builder : builders) {
			// If two builders report the same type, the one seen later in the set's iteration
			// order replaces the earlier one.
			this.builders.put(builder.getType(), builder);
		}
		this.defaultBuilder = defaultBuilder;
	}

	public CustomFacetValuesBuilder get(CustomSearchFilterAttributeType type) {
		return this.builders.containsKey(type) ? this.builders.get(type) : this.defaultBuilder;
	}

}
