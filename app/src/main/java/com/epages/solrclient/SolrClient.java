package com.epages.solrclient;

import com.epages.solrclient.core.CoreIdentifier;

import java.io.IOException;
import java.util.Collection;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrInputDocument;

/**
 * The program's access to the Solr cores. A failed query throws SolrException with Solr's own
 * message, e.g. "undefined field X".
 */
public interface SolrClient {

    QueryResponse query(CoreIdentifier core, SolrQuery query);

    void add(CoreIdentifier core, Collection<SolrInputDocument> docs) throws SolrServerException, IOException;

    void deleteByQuery(CoreIdentifier core, String query) throws SolrServerException, IOException;

    void commit(CoreIdentifier core) throws SolrServerException, IOException;

    void optimize(CoreIdentifier core) throws SolrServerException, IOException;
}
