/*
 * Writes a product's basic single-valued fields: object id, alias, GUID, new flag, shop GUID,
 * rating, thumbnail path and object path.
 */
package com.epages.index.appender;

import com.epages.index.entities.SolrFieldNames;
import com.epages.product.IProduct;
import com.epages.product.attribute.entry.FilePath;
import com.google.inject.name.Named;

import javax.inject.Inject;

import org.apache.solr.common.SolrInputDocument;

final class CommonAppender implements DocumentAppender {

    private final DocumentValueAppender appender;

    @Inject
    public CommonAppender(@Named("single") DocumentValueAppender appender) {
        this.appender = appender;
    }

    @Override
    public void append(SolrInputDocument doc, IProduct product) {
        appender.append(SolrFieldNames.PRODUCT_ID.get(), product.getObjectId(), doc);
        appender.append(SolrFieldNames.ALIAS.get(), product.getAlias(), doc);
        // Passes the GUID object itself, unlike AliasesAppender, which stores getValue(); how it
        // is turned into a field value is left to the single-valued appender.
        appender.append(SolrFieldNames.PRODUCT_GUID.get(), product.getGuid(), doc);
        appender.append(SolrFieldNames.IS_NEW.get(), product.isNew(), doc);
        appender.append(SolrFieldNames.SHOP_GUID.get(), product.getShopGUID(), doc);
        // The shop GUID was set on the product by ProductAddServiceImpl from the index's resource
        // GUID.
        appender.append(SolrFieldNames.RATING.get(), product.getRating(), doc);
        addImageThumbnail(product, doc);
        appender.append(SolrFieldNames.OBJECT_PATH.get(), product.getPath(), doc);
    }

    private void addImageThumbnail(IProduct product, SolrInputDocument doc) {
        FilePath imageThumbnail = product.getImageThumbnail();
        // not every product has a thumbnail
        if (imageThumbnail != null) {
            // Only the path string of the thumbnail is stored.
            appender.append(SolrFieldNames.IMAGE_THUMBNAIL.get(), imageThumbnail.getPathString(), doc);
        }
    }

}
