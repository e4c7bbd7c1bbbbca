/*
 * Builds the Solr document for a product by running three injected appender sets onto one shared
 * document, first stamped with its creation time in seconds. Main-product appenders see the
 * product itself, default-product appenders see product.getDefault(), and all-variations appenders
 * run over each visible subproduct and then over the product itself.
 */
package com.epages.index.appender;

import com.epages.commons.time.SystemTime;
import com.epages.index.entities.SolrFieldNames;
import com.epages.product.IProduct;
import com.epages.product.SubProduct;
import com.epages.solrclient.document.SolrInputDocumentConverter;
import com.google.inject.name.Named;

import java.util.Set;

import javax.inject.Inject;

import org.apache.solr.common.SolrInputDocument;

final class ProductSolrInputDocumentConverter implements SolrInputDocumentConverter<IProduct> {

    private final Set<DocumentAppender> defaultAppenders;
    private final Set<DocumentAppender> allVariationsAppenders;
    private final Set<DocumentAppender> mainAppenders;

    @Inject
    public ProductSolrInputDocumentConverter(@Named("defaultProductOnly") Set<DocumentAppender> defaultAppenders,
            @Named("allVariations") Set<DocumentAppender> allVariationsAppenders,
            @Named("mainProductOnly") Set<DocumentAppender> mainAppenders) {
        super();
        this.defaultAppenders = defaultAppenders;
        this.allVariationsAppenders = allVariationsAppenders;
        this.mainAppenders = mainAppenders;
    }

    @Override
    public SolrInputDocument create(IProduct product) {
        SolrInputDocument doc = new SolrInputDocument();
        doc.addField(SolrFieldNames.CREATED_ON.get(), SystemTime.asSeconds());
        // append main product
        append(mainAppenders, doc, product);
        // append default product
        IProduct defaultProduct = product.getDefault();
        append(defaultAppenders, doc, defaultProduct);
        // append subproducts
        for (SubProduct subProduct : product.getVisibleSubProducts()) {
            append(allVariationsAppenders, doc, subProduct);
        }
        // The product itself also goes through the all-variations set, after its visible
        // subproducts, so those fields get its values even when it has no visible subproducts.
        append(allVariationsAppenders, doc, product);

        return doc;
    }

    /**
     * Applies every appender in the set to the same document and product, in the set's iteration
     * order.
     */
    private void append(Set<DocumentAppender> appenders, SolrInputDocument doc, IProduct product) {
        for (DocumentAppender appender : appenders) {
            appender.append(doc, product);
        }
    }
}
