package com.epages.product.attribute.entry;

/**
 * The kinds of custom attribute values; the search filter field of a value ends with its kind.
 */
public enum CustomSearchFilterAttributeType {
    PreDefString, Boolean, Float, Integer,
    /** the kind of the search facets that are not custom attributes */
    Standard
}
