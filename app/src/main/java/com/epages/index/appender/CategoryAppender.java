/*
 * Writes a product's category data into a Solr document. For each category that is visible and not
 * the root, it adds the category id and, when the category shows in navigation, its breadcrumb
 * path. It also adds the category's localized names and keywords into language-prefixed fields.
 * All values go through the multi-valued appender, so a product in several categories contributes
 * one value per category.
 */
package com.epages.index.appender;

import com.epages.index.entities.SolrFieldNames;
import com.epages.product.IProduct;
import com.epages.product.attribute.entry.LocalizedKey;
import com.epages.product.attribute.entry.LocalizedStringAttribute;
import com.epages.product.category.Category;
import com.epages.product.category.CategoryInfoMap;
import com.epages.product.category.CategoryInfoMapImpl;
import com.google.inject.name.Named;

import java.util.Collection;

import javax.inject.Inject;

import org.apache.solr.common.SolrInputDocument;

final class CategoryAppender implements DocumentAppender {

    private static final String NAVIGATION_CAPTION_KEYNAME = "NavigationCaption";
    private static final String NAME_KEYNAME = "Name";
    private static final String KEYWORDS_KEYNAME = "Keywords";
    private final DocumentValueAppender appender;

    @Inject
    public CategoryAppender(@Named("multi") DocumentValueAppender appender) {
        this.appender = appender;
    }

    @Override
    public void append(SolrInputDocument doc, IProduct product) {
        Collection<Category> categories = product.getCategories();
        // The lookup map is built only from this product's own categories and is used to render
        // breadcrumb paths.
        CategoryInfoMap categoryInfoMap = new CategoryInfoMapImpl(categories);

        for (Category category : categories) {
            // Root and invisible categories are skipped entirely, including their localized
            // attributes.
            if (!category.isRoot() && category.isVisible()) {
                appender.append(SolrFieldNames.CATEGORY_ID.get(), category.getObjectId(), doc);

                if (category.isVisibleInNavigation()) {
                    String path = categoryInfoMap.getPathAsBreadCrumb(category.getObjectId());
                    appender.append(SolrFieldNames.CATEGORY_PATH.get(), path, doc);
                }

                addCategoryLocalizedAttributes(doc, category.getAllLocalizedAttributes());
            }
        }
    }

    private void addCategoryLocalizedAttributes(SolrInputDocument doc,
                                                Collection<LocalizedStringAttribute> localizedAttributes) {
        for (LocalizedStringAttribute localizedStringAttribute : localizedAttributes) {
            LocalizedKey key = localizedStringAttribute.getKey();
            // Key names without a mapping return null and are skipped.
            SolrFieldNames fieldName = getKeyField(key.getKeyName());
            if (fieldName != null) {
                appender.append(fieldName.getWithPrefix(key.getLang()), localizedStringAttribute.getValue(), doc);
            }
        }
    }

    /**
     * Both "NavigationCaption" and "Name" map to CATEGORY_NAMES. For example, a "Name" in language
     * "de" is written to CATEGORY_NAMES.getWithPrefix("de"), and any other key name returns null.
     */
    private static SolrFieldNames getKeyField(String keyName) {
        if (KEYWORDS_KEYNAME.equals(keyName)) {
            return SolrFieldNames.KEYWORDS;
        }
        else if ((NAVIGATION_CAPTION_KEYNAME.equals(keyName)) || (NAME_KEYNAME.equals(keyName))) {
            return SolrFieldNames.CATEGORY_NAMES;
        }
        return null;
    }
}
