package com.epages.search.api;

import javax.xml.bind.annotation.XmlEnum;

/**
 * How many facets a search asks for: none, the standard ones, or these plus the custom attributes.
 */
@XmlEnum
public enum FacetMode {
    NO_FACETS, STANDARD_FACETS, ALL_FACETS
}
