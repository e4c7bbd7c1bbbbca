/*
 * Writes each of the product's localized names into the document, one field per name, through the
 * single-value appender under the NAME field prefixed by that name's language.
 */
package com.epages.index.appender;

import com.epages.index.entities.SolrFieldNames;
import com.epages.product.IProduct;
import com.epages.product.attribute.entry.LocalizedStringAttribute;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.solr.common.SolrInputDocument;

final class NamesAppender implements DocumentAppender {

    private final DocumentValueAppender appender;

    @Inject
    public NamesAppender(@Named("single") DocumentValueAppender appender) {
        this.appender = appender;
    }

    @Override
    public void append(SolrInputDocument doc, IProduct product) {
        Collection<LocalizedStringAttribute> attributes = product.getAllNames();
        for (LocalizedStringAttribute attribute : attributes) {
            // Names in "en" and "de", for example, give two separate fields; two names sharing a
            // language target the same field name.
            appender.append(SolrFieldNames.NAME.getWithPrefix(attribute.getKey().getLang()), attribute.getValue(), doc);
        }
    }

}
