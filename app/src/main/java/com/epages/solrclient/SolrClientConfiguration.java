package com.epages.solrclient;

public interface SolrClientConfiguration {

    /**
     * Base URL of the Solr server, e.g. http://127.0.0.1:8983/solr.
     */
    String getUrl();

    boolean isDebugQuery();

    /**
     * Number of documents a DocumentBufferedOutputStream collects before it sends them.
     */
    int getBufferSize();
}
