/*
 * Computes the custom attributes shared by every subproduct and groups them by language. The first
 * subproduct's attribute collection is narrowed in place against each later one, matching
 * attributes by equal key and equal value. The attributes that remain are bucketed by the language
 * of their key.
 */
package com.epages.index;

import com.epages.product.SubProduct;
import com.epages.product.attribute.entry.CustomAttribute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import javax.annotation.concurrent.Immutable;
import javax.inject.Inject;

/**
 * Basic implementation for interface PreselectedSet.
 */

@Immutable
final class PreselectedSetImpl implements PreselectedSet {

    @Inject
    public PreselectedSetImpl() {

    }

    @Override
    public Map<String, Collection<CustomAttribute>> getPreselectedSetByLanguages(
            final Collection<SubProduct> subProducts) {

        final Collection<CustomAttribute> attributes = getPreselectedAttributes(subProducts);
        return mapAttributesByLanguage(attributes);

    }

    Map<String, Collection<CustomAttribute>> mapAttributesByLanguage(final Collection<CustomAttribute> attributes) {
        final Map<String, Collection<CustomAttribute>> results = new HashMap<String, Collection<CustomAttribute>>();
        for (final CustomAttribute customAttribute : attributes) {
            // Attributes whose key languages give the same getLanguage value share one list.
            final String lang = customAttribute.getKey().getLang().getLanguage();
            Collection<CustomAttribute> langAttributes = results.get(lang);
            if (langAttributes == null) {
                langAttributes = new ArrayList<CustomAttribute>();
                results.put(lang, langAttributes);
            }
            langAttributes.add(customAttribute);
        }
        return results;
    }

    Collection<CustomAttribute> getPreselectedAttributes(final Collection<SubProduct> subproducts) {
        // With no subproducts the result stays empty, so the language map is empty too.
        Collection<CustomAttribute> results = Collections.emptyList();
        final Iterator<SubProduct> iterator = subproducts.iterator();
        if (iterator.hasNext()) {
            // Later intersections remove elements directly from the collection this first
            // subproduct returned.
            results = iterator.next().getAllLocalizedCustomAttributes();
            while (iterator.hasNext()) {
                // For example, if A has color=red and size=M and B has color=red and size=L, only
                // color=red remains.
                intersectAll(results, iterator.next().getAllLocalizedCustomAttributes());
            }
        }
        return results;
    }

    private void intersectAll(final Collection<CustomAttribute> results,
            final Collection<CustomAttribute> customAttributes) {
        final Iterator<CustomAttribute> it = results.iterator();
        while (it.hasNext()) {
            final CustomAttribute attr = it.next();
            // A match needs both key and value to be equal; CustomAttribute.equals is not used.
            if (!contains(customAttributes, attr)) {
                it.remove();
            }
        }

    }

    /**
     * This is a linear scan, so intersecting n attributes against m costs up to n times m
     * comparisons.
     */
    private boolean contains(final Collection<CustomAttribute> attributes, final CustomAttribute customAttribute) {
        for (CustomAttribute currentAttribute : attributes) {
            if (attributesAreEqual(currentAttribute, customAttribute)) {
                return true;
            }
        }
        return false;
    }

    private static boolean attributesAreEqual(final CustomAttribute attr1, final CustomAttribute attr2) {
        return Objects.equals(attr1.getKey(), attr2.getKey()) && Objects.equals(attr1.getValue(), attr2.getValue());
    }

}
