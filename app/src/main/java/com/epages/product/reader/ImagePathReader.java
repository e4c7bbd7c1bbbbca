/*
 * Reads image paths from attr_image with no language join and sets only the ImageSmall entry as
 * the thumbnail of the product, or of the variation the row names.
 */
package com.epages.product.reader;

import com.epages.datasource.api.DataSourceLookup;
import com.epages.product.Product;
import com.epages.product.attribute.entry.FilePath;
import com.epages.product.attribute.entry.PublicFileAttribute;

import javax.inject.Inject;

/**
 * The thumbnail image of products and variations (table attr_image, name ImageSmall).
 */
public class ImagePathReader extends StoreAttributeReader<FilePath, PublicFileAttribute> {

    static final String THUMBNAIL = "ImageSmall";

    @Inject
    public ImagePathReader(AttributeValidator validator, DataSourceLookup dataSourceLookup) {
        super(validator, dataSourceLookup, "attr_image", Languages.NONE,
                (key, rs, lang) -> new PublicFileAttribute(key, new FilePath(rs.getString("value"))));
    }

    @Override
    public void addToProduct(Product product, PublicFileAttribute entry) {
        Product target = target(product, entry.getKey());
        // Other image names in the table are read but ignored, as is a row for a variation that
        // the product does not hold.
        if (target != null && THUMBNAIL.equals(entry.getKey().getName())) {
            target.setImageThumbnail(entry.getValue());
        }
    }
}
