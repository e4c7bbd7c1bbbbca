/*
 * Derives a slider's numeric range from a Solr response. The first facet entry of the field gives
 * the lower bound, and the first entry of its inverted field, negated, gives the upper bound. Both
 * go to RangeRounder, and DoubleRange.EMPTY is returned when either entry is missing or the two
 * bounds are equal.
 */
package com.epages.search.internal.facets;

import com.epages.index.entities.solrj.doc.SolrFieldNames;
import com.epages.search.internal.DoubleRange;
import com.epages.search.internal.RangeRounder;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.QueryResponse;

class SliderRangeBuilder {

	private final RangeRounder rounder;

	@Inject
	public SliderRangeBuilder(RangeRounder rounder) {
		this.rounder = rounder;
	}

	public DoubleRange get(QueryResponse queryResponse,
						   String fieldName) {

		List<FacetField.Count> min = FacetCountsGetter.getFacetCounts(queryResponse, fieldName);

		String lower = getCounts(min);
		if (lower != null) {

			List<FacetField.Count> max = FacetCountsGetter.getFacetCounts(queryResponse, SolrFieldNames.getInvertedField(fieldName));

			String invertedUpper = getCounts(max);

			double lowerNumber = Double.parseDouble(lower);
			// Negating the inverted entry restores the upper bound. For example, a lower entry of
			// 5 and an inverted entry of -20 give the range 5..20, while 7 and -7 give equal
			// bounds and so no range.
			if (invertedUpper != null && lowerNumber != (-Double.parseDouble(invertedUpper))) {
				return rounder.getRounded(lowerNumber, -Double.parseDouble(invertedUpper));
			}
		}

		return DoubleRange.EMPTY;
	}

	@Nullable
	private static String getCounts(List<FacetField.Count> values) {

		// An empty count list is reported as null, which callers read as "no bound".
		if (values.isEmpty()) {
			return null;
		}

		return values.get(0).getName();
	}

}
