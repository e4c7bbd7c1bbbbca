/*
 * Derives a slider range for a numeric field from Solr's field statistics, rounded by the injected
 * rounder. It falls back to the empty range when stats are absent or show no spread.
 */
package com.epages.search.solr.facets;

import com.epages.search.RangeRounder;
import com.epages.search.api.model.DoubleRange;

import javax.inject.Inject;

import org.apache.solr.client.solrj.response.FieldStatsInfo;
import org.apache.solr.client.solrj.response.QueryResponse;

class SliderRangeBuilder {

    private final RangeRounder rounder;

    @Inject
    public SliderRangeBuilder(RangeRounder rounder) {
        this.rounder = rounder;
    }

    public DoubleRange get(QueryResponse response, String field) {
        final FieldStatsInfo fieldStatsInfo = response.getFieldStatsInfo().get(field);
        if (fieldStatsInfo == null) {
           return DoubleRange.EMPTY;
        }
        Double min = (Double) fieldStatsInfo.getMin();
        Double max = (Double) fieldStatsInfo.getMax();
        // A missing min, or a min equal to the max, gives the empty range. For example, if every
        // value is 9.99, there is no slider; only a real spread reaches the rounder.
        if (min == null || min.equals(max)) {
            return DoubleRange.EMPTY;
        }
        return rounder.getRounded(min, max);
    }
}
