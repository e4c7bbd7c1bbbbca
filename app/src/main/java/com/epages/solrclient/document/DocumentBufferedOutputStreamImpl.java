/*
 * Converts each added item to a SolrInputDocument, keeps it in an unsynchronized in-memory list
 * and sends the list to the core through SolrClient once it holds bufferSize documents. flush
 * sends whatever is left and then commits. The core has to be set before the first send, since the
 * list state belongs to the instance.
 */
package com.epages.solrclient.document;

import com.epages.solrclient.SolrClient;
import com.epages.solrclient.SolrClientConfiguration;
import com.epages.solrclient.core.CoreIdentifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.common.SolrInputDocument;

public class DocumentBufferedOutputStreamImpl<T> implements DocumentBufferedOutputStream<T> {

    private final SolrClient solrClient;
    private final SolrInputDocumentConverter<T> converter;
    private final int bufferSize;
    private final List<SolrInputDocument> buffer = new ArrayList<>();
    private CoreIdentifier core;

    @Inject
    public DocumentBufferedOutputStreamImpl(SolrClient solrClient, SolrInputDocumentConverter<T> converter, SolrClientConfiguration config) {
        this.solrClient = solrClient;
        this.converter = converter;
        // Read once, so a changed configuration applies only to streams created afterwards.
        this.bufferSize = config.getBufferSize();
    }

    @Override
    public void setCoreIdentifier(CoreIdentifier core) {
        this.core = core;
    }

    @Override
    public void add(T item) throws SolrServerException, IOException {
        buffer.add(converter.create(item));
        // With bufferSize 100, the 100th add sends; after 250 adds two batches of 100 were sent
        // and 50 wait for flush.
        if (buffer.size() >= bufferSize) {
            send();
        }
    }

    @Override
    public void flush() throws SolrServerException, IOException {
        send();
        // Commits even when the buffer was empty, so earlier batches become visible.
        solrClient.commit(core);
    }

    private void send() throws SolrServerException, IOException {
        if (!buffer.isEmpty()) {
            solrClient.add(core, buffer);
            // The list is cleared only after add returned; if add throws, the documents stay
            // buffered and the next send retries them.
            buffer.clear();
        }
    }
}
