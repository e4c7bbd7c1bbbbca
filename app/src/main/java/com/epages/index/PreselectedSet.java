package com.epages.index;

import com.epages.product.SubProduct;
import com.epages.product.attribute.entry.CustomAttribute;

import java.util.Collection;
import java.util.Map;

/**
 * Finds the collection of custom attributes present in the subproducts. This is the preselected set for the product. A
 * product's preselected set is defined by the custom attributes that can be found in all the subproducts of the
 * product.
 */
public interface PreselectedSet {

    /**
     * The preselected set of the subproducts is grouped by the language of its custom attributes and put into a map
     * keyed by the language codes.
     * 
     * @param subproducts
     *            The collection of product's subproducts
     * @return map of available language codes to the subproducts intersected custom attribute values.
     */
    public Map<String, Collection<CustomAttribute>> getPreselectedSetByLanguages(Collection<SubProduct> subproducts);
}
