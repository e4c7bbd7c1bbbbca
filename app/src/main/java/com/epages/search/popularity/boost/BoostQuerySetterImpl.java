/*
 * Turns a shop's stored weighting, together with the current maximum (and for the rating also the
 * minimum) of its popularity fields in Solr, into one additive function that is set as the query's
 * boost parameter. The weighting is read first. If none is stored, the query is returned unchanged
 * and no field statistics are requested. Each numeric field becomes a curve scaled to 0..1 and
 * multiplied by its weight divided by ten, and each flag field becomes an if term. All terms are
 * then summed with a constant 1.
 */
package com.epages.search.popularity.boost;

import com.epages.commons.guid.GUID;
import com.epages.index.entities.SolrFieldNames;
import com.epages.search.popularity.PopularitySolrFieldNames;
import com.epages.search.solr.BoostQuerySetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.response.FieldStatsInfo;

final class BoostQuerySetterImpl implements BoostQuerySetter {
  static final String SEARCH_POPULARITY_BOOST_KEY = "boost";

  private final FieldStatsInfoService boostService;
  private final WeightingService weightService;

  /**
   * Maps a stored weight of 0..10 to a factor of 0.0..1.0; for example, 7 becomes 0.7.
   */
  private static final double DENOMINATOR = 10.0;

  @Inject
  public BoostQuerySetterImpl(FieldStatsInfoService boostService, WeightingService weightService) {
    this.boostService = boostService;
    this.weightService = weightService;
  }

  @SuppressWarnings("deprecation")
  @Override
  public SolrQuery setBoostFunctionQuery(SolrQuery query, GUID shopGUID) {
    Weighting weighting = weightService.get(shopGUID);
    if (weighting == null) {
      return query;
    }
    Map<String, FieldStatsInfo> fieldInfo = boostService.getFieldInfo(shopGUID);

    // This list is empty when no term applies, for example when every flag weight is 0 and no
    // numeric field has usable statistics. In that case no boost parameter is set.
    List<String> boostParameter = getBoostParameters(weighting, fieldInfo);
    if (!boostParameter.isEmpty()) {
      boostParameter.add("1");  // base value added to the sum of the boost terms
      // For example, a lone isNew term with weight 5 yields sum(if(<isNew field>,0.5,0),1).
      query.set(SEARCH_POPULARITY_BOOST_KEY, "sum(" + StringUtils.join(boostParameter, ",") + ")");
    }
    return query;
  }

  /**
   * Terms are appended in a fixed order: sales, clicks, rating, then the three flags. Unlike the
   * flags, the statistic-based terms are added even when their weight is 0; they then become a
   * product with 0.0.
   */
  private static List<String> getBoostParameters(Weighting weighting,
      Map<String, FieldStatsInfo> fieldInfo) {

    List<String> boostParameter = new ArrayList<>();

    addReciprocalBoostString(boostParameter, weighting.getAverageNumberOfSales(),
        PopularitySolrFieldNames.AVERAGE_NUMBER_OF_SALES.get(), fieldInfo);
    addReciprocalBoostString(boostParameter, weighting.getAverageClickCount(),
        PopularitySolrFieldNames.AVERAGE_CLICK_COUNT.get(), fieldInfo);
    addLinearInterpolationString(boostParameter, weighting.getBayesianRating(),
        PopularitySolrFieldNames.BAYESIAN_RATING.get(), fieldInfo);
    addIfString(boostParameter, weighting.getIsNew(), SolrFieldNames.IS_NEW.get());
    addIfString(boostParameter, weighting.getHasStock(), PopularitySolrFieldNames.HAS_STOCK.get());
    addIfString(boostParameter, weighting.getIsPromotionalProduct(),
        PopularitySolrFieldNames.IS_PROMOTIONAL_PRODUCT.get());

    return boostParameter;
  }

  private static void addReciprocalBoostString(List<String> boostParameter, int weight,
      String fieldName, Map<String, FieldStatsInfo> fieldInfo) {
    // Solr also lists a field without values, e.g. of a shop with no documents, with no min and max.
    if (fieldInfo.containsKey(fieldName) && fieldInfo.get(fieldName).getMax() != null) {
      double maximum = (double) fieldInfo.get(fieldName).getMax();
      // A maximum of 0 would make the slope 1/maximum infinite, so the field contributes no term.
      if (maximum != 0) {
        String reciprocial = getReciprocalString(1.5, maximum, fieldName);
        String param = getProductString(reciprocial, getUserFieldWeight(weight));
        boostParameter.add(param);
      }
    }
  }

  /**
   * Rescales the field so that its minimum maps to 0 and its maximum to 1. With min 2 and max 6, m
   * is 0.25 and c is -0.5, so a value of 4 gives 0.5.
   */
  private static void addLinearInterpolationString(List<String> boostParameter, int weight,
      String fieldName, Map<String, FieldStatsInfo> fieldInfo) {
    // Solr also lists a field without values, e.g. of a shop with no documents, with no min and max.
    if (fieldInfo.containsKey(fieldName) && fieldInfo.get(fieldName).getMax() != null) {
      double minimum = (double) fieldInfo.get(fieldName).getMin();
      double maximum = (double) fieldInfo.get(fieldName).getMax();
      // Equal min and max, as when every document has the same rating, would divide by zero, so no
      // term is added.
      if (minimum < maximum) {
        double m = 1.0 / (maximum - minimum);
        double c = -m * minimum;
        String linear = getLinearString(fieldName, m, c);
        String param = getProductString(linear, getUserFieldWeight(weight));
        boostParameter.add(param);
      }
    }
  }

  /**
   * Flag terms need no Solr statistics; a weight of 0 leaves the term out.
   */
  private static void addIfString(List<String> boostParameter, int weight, String fieldName) {
    if (weight > 0) {
      boostParameter.add(getIfString(fieldName, getUserFieldWeight(weight)));
    }
  }

  private static double getUserFieldWeight(int weighting) {
    return weighting / DENOMINATOR;
  }

  /**
   * Yields userWeight for documents whose field value is true or nonzero, and 0 otherwise.
   */
  private static String getIfString(String fieldName, double userWeight) {
    return "if(" + fieldName + "," + userWeight + ",0)";
  }

  /**
   * With curvature 1.5 the constants are a = -0.75 and b = 0.5, and Solr's recip computes
   * a/(m*x+b). Adding 1.5 gives 0 at x = 0 and 1 at x = maximum. With maximum 20 (m = 0.05), a
   * value of 10 gives -0.75/1 + 1.5 = 0.75, so the curve rises faster than a straight line over
   * the low values.
   */
  private static String getReciprocalString(double curvatureDegree, double maximum, String field) {
    double a = -curvatureDegree * curvatureDegree + curvatureDegree;
    double b = curvatureDegree - 1;
    double m = 1.0 / maximum;
    return "sum(recip(" + field + "," + m + "," + a + "," + b + ")," + curvatureDegree + ")";
  }

  private static String getLinearString(String field, double m, double c) {
    return "linear(" + field + "," + m + "," + c + ")";
  }

  private static String getProductString(String field, double userWeight) {
    return "product(" + field + "," + userWeight + ")";
  }
}
