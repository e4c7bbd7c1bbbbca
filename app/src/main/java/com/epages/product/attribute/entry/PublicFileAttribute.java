package com.epages.product.attribute.entry;

/**
 * A public file of a product, e.g. its thumbnail image.
 */
public class PublicFileAttribute extends AttributeMapEntry<FilePath> {

    public PublicFileAttribute(AttributeKey key, FilePath value) {
        super(key, value);
    }
}
