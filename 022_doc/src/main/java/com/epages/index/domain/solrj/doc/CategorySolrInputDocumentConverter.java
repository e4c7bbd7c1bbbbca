/*
 * Adds a product's category data to an existing Solr document. For each non-root category it
 * writes the category id, the category's name and keyword texts under language-prefixed fields,
 * and the category id under a facet field chosen by its parent. Parent lookups come from an info
 * map built once per call from the same category collection.
 */
package com.epages.index.domain.solrj.doc;

import com.epages.index.entities.solrj.doc.SolrFieldNames;
import com.epages.product.attribute.entry.LocalizedKey;
import com.epages.product.category.CategoriesInfoMap;
import com.epages.product.category.Category;
import com.epages.product.category.CategoryInfoMapImpl;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.apache.solr.common.SolrInputDocument;

final class CategorySolrInputDocumentConverter {

    private static final String NAVIGATION_CAPTION_KEYNAME = "NavigationCaption";
    private static final String NAME_KEYNAME = "Name";
    private static final String KEYWORDS_KEYNAME = "Keywords";


    public SolrInputDocument addCategories(Collection<Category> categories, SolrInputDocument doc) {

        // Built from the same collection that is iterated, so parent lookups in
        // addFacetingCategoryIDfield resolve against these categories.
        final CategoryInfoMapImpl impl = new CategoryInfoMapImpl(categories);
        for (Category category : categories) {
            // the root category itself is not indexed
            if (!category.isRoot()) {
                doc.addField(SolrFieldNames.CATEGORY_ID.get(), category.getObjectId());
                addCategoryLocalizedAttributes(doc, category.getAllAttributes(LocalizedKey.class, String.class));
                addFacetingCategoryIDfield(doc, impl, category);
            }
        }
        return doc;
    }

    private void addCategoryLocalizedAttributes(SolrInputDocument doc, Set<Map.Entry<LocalizedKey, String>> attributes) {
        for (Map.Entry<LocalizedKey, String> attributeEntry : attributes) {
            LocalizedKey key = attributeEntry.getKey();
            // Only the Keywords, Name and NavigationCaption keys map to a field, and every other
            // key yields null and is skipped. Name and NavigationCaption both go to the
            // category-names field, so one category can add two values there per language.
            SolrFieldNames fieldName = getKeyField(key.getKeyName());
            if (fieldName != null) {
                doc.addField(fieldName.getWithPrefix(key.getLang()), attributeEntry.getValue());
            }
        }

    }

    private SolrFieldNames getKeyField(String name) {
        if (KEYWORDS_KEYNAME.equals(name)) {
            return SolrFieldNames.KEYWORDS;
        } else if (NAVIGATION_CAPTION_KEYNAME.equals(name) || NAME_KEYNAME.equals(name)) {
            return SolrFieldNames.CATEGORY_NAMES;
        }
        return null;
    }

    private void addFacetingCategoryIDfield(SolrInputDocument doc, CategoriesInfoMap mapper, Category category) {
        // Only categories shown in navigation that have a parent get a facet entry.
        if (category.isVisibleInNavigation() && mapper.hasParent(category)) {
            doc.addField(getFacetCategoryFieldName(mapper.getParent(category)), category.getObjectId());
        }
    }

    private String getFacetCategoryFieldName(Category parent) {
        // Children of the root all share the single root facet field. Children of any other
        // category go to a field prefixed with that parent's object id, so each parent's
        // subcategories collect in their own field.
        return parent.isRoot() ? SolrFieldNames.ROOT_FACET_CATEGORY_ID.get() : SolrFieldNames.FACET_CATEGORY_ID.getWithPrefix(parent
                .getObjectId());
    }
}
