/*
 * Runs one Solr stats query over a single shop's documents on the core returned by the core
 * lookup. The query requests statistics for the rating, click and sales fields, and the per-field
 * statistics map from the response is returned as is.
 */
package com.epages.search.popularity.boost;

import com.epages.commons.guid.GUID;
import com.epages.index.entities.SolrFieldNames;
import com.epages.search.popularity.PopularitySolrFieldNames;
import com.epages.solrclient.SolrClient;
import com.epages.solrclient.core.CoreLookup;

import java.util.Map;

import javax.inject.Inject;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.response.FieldStatsInfo;
import org.apache.solr.client.solrj.response.QueryResponse;

final class FieldStatsInfoServiceImpl implements FieldStatsInfoService {

  private final SolrClient solrj;
  private final CoreLookup coreLookup;

  @Inject
  public FieldStatsInfoServiceImpl(SolrClient solrj, CoreLookup coreLookup) {
    this.solrj = solrj;
    this.coreLookup = coreLookup;
  }

  @Override
  public Map<String, FieldStatsInfo> getFieldInfo(GUID shopGUID) {

    SolrQuery query = createSolrQuery(shopGUID);

    QueryResponse solrResponse = solrj.query(coreLookup.get(), query);

    return solrResponse.getFieldStatsInfo();
  }

  private SolrQuery createSolrQuery(GUID shopGUID) {
    final SolrQuery query = new SolrQuery();
    query.setQuery("*:*");
    // No documents are fetched; only the statistics computed over all matches are needed.
    query.setRows(0);
    // Restricting the query to the shop means each shop's curves are scaled by its own maxima.
    query.setFilterQueries(SolrFieldNames.SHOP_GUID.get() + ":" + shopGUID);
    // These names must match the keys that BoostQuerySetterImpl looks up; the flag fields need no
    // statistics.
    query.setGetFieldStatistics(PopularitySolrFieldNames.BAYESIAN_RATING.get());
    query.setGetFieldStatistics(PopularitySolrFieldNames.AVERAGE_CLICK_COUNT.get());
    query.setGetFieldStatistics(PopularitySolrFieldNames.AVERAGE_NUMBER_OF_SALES.get());
    return query;
  }
}
