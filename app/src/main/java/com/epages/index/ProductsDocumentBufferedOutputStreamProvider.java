/*
 * Wraps another provider of Solr document streams. Each get() takes a stream from the inner
 * provider and sets its core identifier to the current coreLookup value before returning it.
 */
package com.epages.index;

import com.epages.product.IProduct;
import com.epages.solrclient.core.CoreLookup;
import com.epages.solrclient.document.DocumentBufferedOutputStream;

import javax.inject.Inject;
import javax.inject.Provider;

public class ProductsDocumentBufferedOutputStreamProvider
                implements Provider<DocumentBufferedOutputStream<IProduct>> {

    private final CoreLookup coreLookup;
    private final Provider<DocumentBufferedOutputStream<IProduct>> documentOutputStreamProvider;

    @Inject
    public ProductsDocumentBufferedOutputStreamProvider(CoreLookup coreLookup,
                    Provider<DocumentBufferedOutputStream<IProduct>> documentOutputStreamProvider) {
        this.coreLookup = coreLookup;
        this.documentOutputStreamProvider = documentOutputStreamProvider;
    }

    @Override
    public DocumentBufferedOutputStream<IProduct> get() {
        DocumentBufferedOutputStream<IProduct> documentOutputStream = documentOutputStreamProvider.get();
        // The core is looked up on every call, so each stream points at whatever core coreLookup
        // returns at that moment.
        documentOutputStream.setCoreIdentifier(coreLookup.get());
        return documentOutputStream;
    }
}
