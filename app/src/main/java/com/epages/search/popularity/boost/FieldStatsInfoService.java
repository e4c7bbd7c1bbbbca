/*
 * Supplies Solr field statistics for one shop, keyed by field name.
 */
package com.epages.search.popularity.boost;

import com.epages.commons.guid.GUID;

import java.util.Map;

import org.apache.solr.client.solrj.response.FieldStatsInfo;

interface FieldStatsInfoService {

  Map<String, FieldStatsInfo> getFieldInfo(GUID shopGUID);
}
