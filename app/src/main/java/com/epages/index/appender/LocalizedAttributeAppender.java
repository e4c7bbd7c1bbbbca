/*
 * Writes every localized string attribute of a product into a language-prefixed Solr field chosen
 * by the attribute's key name.
 */
package com.epages.index.appender;

import com.epages.index.entities.SolrFieldNames;
import com.epages.product.IProduct;
import com.epages.product.attribute.entry.LocalizedStringAttribute;
import com.google.inject.name.Named;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.solr.common.SolrInputDocument;

final class LocalizedAttributeAppender implements DocumentAppender {

    private static final String KEYWORDS_ATTRIBUTE = "Keywords";
    private static final String TEXT_ATTRIBUTE = "Text";
    private static final String DESCRIPTION_ATTRIBUTE = "Description";
    private final DocumentValueAppender appender;
    /**
     * Only "Description", "Text" and "Keywords" have their own fields; the map is filled once in
     * the static block and only read afterwards.
     */
    private static final Map<String, SolrFieldNames> SOLR_FILEDNAME_MAPPER = new HashMap<String, SolrFieldNames>();
    static {
        SOLR_FILEDNAME_MAPPER.put(DESCRIPTION_ATTRIBUTE, SolrFieldNames.DESCRIPTION);
        SOLR_FILEDNAME_MAPPER.put(TEXT_ATTRIBUTE, SolrFieldNames.TEXT);
        SOLR_FILEDNAME_MAPPER.put(KEYWORDS_ATTRIBUTE, SolrFieldNames.KEYWORDS);
    }

    @Inject
    public LocalizedAttributeAppender(@Named("multi") DocumentValueAppender appender) {
        this.appender = appender;
    }

    @Override
    public void append(SolrInputDocument doc, IProduct product) {

        for (LocalizedStringAttribute localizedAttribute : product.getAllLocalizedAttributes()) {
            // For example, "Text" in language "en" goes to TEXT.getWithPrefix("en"), while an
            // unmapped key such as "Material" goes to CUSTOM_LOCALE with the "en" prefix.
            SolrFieldNames fieldName = getSolrFieldName(localizedAttribute.getKey().getKeyName());
            appender.append(fieldName.getWithPrefix(localizedAttribute.getKey().getLang()),
                            localizedAttribute.getValue(), doc);
        }

    }

    private SolrFieldNames getSolrFieldName(String ep6AttributeName) {
        SolrFieldNames solrFieldName = SOLR_FILEDNAME_MAPPER.get(ep6AttributeName);
        // Falls back to CUSTOM_LOCALE instead of returning null, so append needs no null check.
        return solrFieldName != null ? solrFieldName : SolrFieldNames.CUSTOM_LOCALE;
    }
}
