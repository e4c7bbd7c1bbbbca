package com.epages.product.attribute;

import com.epages.product.Product;
import com.epages.product.attribute.entry.CustomSearchFilterAttribute;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Collects the search filter attributes of a shop from its products.
 */
public interface AttributeMapper {

    /**
     * Registers the search filter values of the product and its variations.
     */
    void mapAttributes(Product product);

    Collection<CustomSearchFilterAttribute> getAttributes();

    /**
     * The attributes a search in the locale's language filters by: the unlocalized ones and those
     * of that language.
     */
    default Set<CustomSearchFilterAttribute> getAttributes(Locale locale) {
        Set<CustomSearchFilterAttribute> attributes = new LinkedHashSet<>();
        for (CustomSearchFilterAttribute attribute : getAttributes()) {
            if (attribute.getLocale() == null || attribute.getLocale().getLanguage().equals(locale.getLanguage())) {
                attributes.add(attribute);
            }
        }
        return attributes;
    }
}
