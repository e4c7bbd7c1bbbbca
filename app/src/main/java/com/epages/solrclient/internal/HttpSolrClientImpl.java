/*
 * Implements SolrClient over one lazily built SolrJ HttpSolrClient, passing the core name with
 * each call so the same client serves every core. query, add and deleteByQuery turn a
 * RemoteSolrException from the server into a SolrException carrying only the server's message.
 * query also wraps SolrServerException and IOException as SERVER_ERROR, so it declares no checked
 * exceptions. commit and optimize pass every exception through unchanged.
 */
package com.epages.solrclient.internal;

import com.epages.solrclient.SolrClient;
import com.epages.solrclient.SolrClientConfiguration;
import com.epages.solrclient.core.CoreIdentifier;

import java.io.IOException;
import java.util.Collection;

import javax.inject.Inject;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.BaseHttpSolrClient;
import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrException;
import org.apache.solr.common.SolrInputDocument;

/**
 * SolrJ's HTTP client, created on first use for the configured URL. Errors the server reports are
 * rethrown with the server's message alone, without the "Error from server at URL: " prefix.
 */
public final class HttpSolrClientImpl implements SolrClient {

    /**
     * Separator after the URL prefix of a remote error message; unwrap cuts at its first
     * occurrence.
     */
    private static final String REMOTE_PREFIX_END = ": ";

    private final SolrClientConfiguration config;
    private HttpSolrClient client;

    @Inject
    public HttpSolrClientImpl(SolrClientConfiguration config) {
        this.config = config;
    }

    /**
     * Synchronized so that concurrent first calls build a single client; every later call also
     * takes this lock.
     */
    private synchronized HttpSolrClient client() {
        if (client == null) {
            client = new HttpSolrClient.Builder(config.getUrl()).build();
        }
        return client;
    }

    @Override
    public QueryResponse query(CoreIdentifier core, SolrQuery query) {
        try {
            // POST keeps long query strings out of the request URL.
            return client().query(core.getName(), query, SolrRequest.METHOD.POST);
        } catch (BaseHttpSolrClient.RemoteSolrException e) {
            throw unwrap(e);
        } catch (SolrServerException | IOException e) {
            // The cause's message is kept and the error code is 500.
            throw new SolrException(SolrException.ErrorCode.SERVER_ERROR, e.getMessage(), e);
        }
    }

    @Override
    public void add(CoreIdentifier core, Collection<SolrInputDocument> docs) throws SolrServerException, IOException {
        try {
            client().add(core.getName(), docs);
        } catch (BaseHttpSolrClient.RemoteSolrException e) {
            throw unwrap(e);
        }
    }

    @Override
    public void deleteByQuery(CoreIdentifier core, String query) throws SolrServerException, IOException {
        try {
            client().deleteByQuery(core.getName(), query);
        } catch (BaseHttpSolrClient.RemoteSolrException e) {
            throw unwrap(e);
        }
    }

    @Override
    public void commit(CoreIdentifier core) throws SolrServerException, IOException {
        client().commit(core.getName());
    }

    @Override
    public void optimize(CoreIdentifier core) throws SolrServerException, IOException {
        client().optimize(core.getName());
    }

    private static SolrException unwrap(BaseHttpSolrClient.RemoteSolrException e) {
        String message = e.getMessage();
        int end = message == null ? -1 : message.indexOf(REMOTE_PREFIX_END);
        // getErrorCode maps the HTTP status to Solr's ErrorCode, giving UNKNOWN for a status it
        // does not know.
        return new SolrException(SolrException.ErrorCode.getErrorCode(e.code()),
                end < 0 ? message : message.substring(end + REMOTE_PREFIX_END.length()), e);
    }
}
