/*
 * Builds Solr delete queries from clauses joined with AND: the shop by its GUID, then optionally a
 * list of product GUIDs, then optionally a bound on creation time. Each public method hands its
 * query to deleteByQuery, which deletes from the core that the lookup returns and commits at once.
 */
package com.epages.index;

import com.epages.index.entities.Index;
import com.epages.index.entities.IndexItem;
import com.epages.index.entities.SolrFieldNames;
import com.epages.solrclient.SolrClient;
import com.epages.solrclient.core.CoreLookup;

import java.util.List;

import javax.inject.Inject;

import org.apache.solr.client.solrj.util.ClientUtils;
import org.joda.time.DateTime;

/**
 * Deletes by query from the core and commits. Documents carry their creation time in seconds, so
 * "before" means up to the second before the time.
 */
final class ProductDeleteServiceImpl implements ProductDeleteService {

    private final SolrClient solrClient;
    private final CoreLookup coreLookup;

    @Inject
    public ProductDeleteServiceImpl(SolrClient solrClient, CoreLookup coreLookup) {
        this.solrClient = solrClient;
        this.coreLookup = coreLookup;
    }

    @Override
    public boolean deleteBefore(Index index, DateTime time) {
        return deleteByQuery(shop(index) + " AND " + before(time));
    }

    @Override
    public boolean deleteProductsBefore(Index index, List<IndexItem> products, DateTime time) {
        return deleteByQuery(shop(index) + " AND " + products(products) + " AND " + before(time));
    }

    @Override
    public boolean delete(Index index) {
        return deleteByQuery(shop(index));
    }

    /**
     * Deletes all documents of the products.
     */
    boolean deleteProducts(Index index, List<IndexItem> items) {
        return deleteByQuery(shop(index) + " AND " + products(items));
    }

    private static String shop(Index index) {
        // The shop GUID is escaped, so characters that have a meaning in Solr query syntax are
        // matched literally.
        return SolrFieldNames.SHOP_GUID.get() + ":" + ClientUtils.escapeQueryChars(index.getResourceGUID().getValue());
    }

    private static String before(DateTime time) {
        // Converts the time to whole seconds and subtracts one, as an inclusive upper bound. For
        // example, 5700 ms gives 5, then 4, so the range is [* TO 4] and documents created during
        // second 5 stay.
        return SolrFieldNames.CREATED_ON.get() + ":[* TO " + (time.getMillis() / 1000 - 1) + "]";
    }

    private static String products(List<IndexItem> items) {
        // Produces field:(g1 OR g2) with each GUID escaped; only the first item gets no separator.
        StringBuilder query = new StringBuilder(SolrFieldNames.ALL_GUIDS.get()).append(":(");
        for (int i = 0; i < items.size(); i++) {
            query.append(i == 0 ? "" : " OR ").append(ClientUtils.escapeQueryChars(items.get(i).getResourceId()));
        }
        return query.append(')').toString();
    }

    private boolean deleteByQuery(String query) {
        try {
            // The delete becomes visible to searches only after the commit, so both steps run
            // before true is returned.
            solrClient.deleteByQuery(coreLookup.get(), query);
            solrClient.commit(coreLookup.get());
            return true;
        } catch (Exception e) {
            // Never returns false: any failure of either step is rethrown with the query in its
            // message.
            throw new IllegalStateException("deleting " + query + " failed", e);
        }
    }
}
