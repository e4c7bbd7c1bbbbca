/*
 * Adds, per language, one JSON string holding the preselected attribute values of a product's
 * subproducts. A freshly provided PreselectedSet groups those attributes by language, and each
 * group is turned into a JSON object and handed to the single-value appender under the
 * PRESELECTED_ATTRIBUTES field prefixed by that language.
 */
package com.epages.index.appender;

import com.epages.index.PreselectedSet;
import com.epages.index.entities.SolrFieldNames;
import com.epages.product.IProduct;
import com.epages.product.attribute.entry.CustomAttribute;
import com.google.inject.name.Named;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.json.Json;
import javax.json.JsonObjectBuilder;

import org.apache.solr.common.SolrInputDocument;

final class PreselectedAttributesAppender implements DocumentAppender {

    private final DocumentValueAppender appender;
    /**
     * A Provider, so a PreselectedSet is obtained anew on each append call rather than held for
     * the appender's lifetime.
     */
    private final Provider<PreselectedSet> preselectedSetProvider;

    @Inject
    public PreselectedAttributesAppender(@Named("single") DocumentValueAppender appender, Provider<PreselectedSet> provider) {
        super();
        this.appender = appender;
        this.preselectedSetProvider = provider;
    }

    @Override
    public void append(SolrInputDocument doc, IProduct product) {
        Map<String, Collection<CustomAttribute>> attributes = preselectedSetProvider.get().getPreselectedSetByLanguages(
                product.getSubProducts());
        for (java.util.Map.Entry<String, Collection<CustomAttribute>> entry : attributes.entrySet()) {
            String lang = entry.getKey();
            String value = buildPreselectedJsonField(entry.getValue());
            // Null comes back only for an empty group, in which case no field is written for that
            // language.
            if (value != null) {
                appender.append(SolrFieldNames.PRESELECTED_ATTRIBUTES.getWithPrefix(lang), value, doc);
            }
        }
    }

    /**
     * Builds one JSON object of attribute name to value. With repeated names the later value
     * replaces the earlier.
     */
    private String buildPreselectedJsonField(Collection<CustomAttribute> attributes) {
        if (attributes.isEmpty()) {
            return null;
        }
        JsonObjectBuilder jsonBuilder = Json.createObjectBuilder();
        for (CustomAttribute attribute : attributes) {
            // Attributes whose value is null are skipped, so a group made only of such attributes
            // still yields the empty object "{}".
            if (attribute.getValue().getValue() != null) {
                jsonBuilder.add(attribute.getValue().getAttributeName(),
                        attribute.getValue().getValue());
            }
        }
        return jsonBuilder.build().toString();
    }
}
