/*
 * Holds one shop's popularity weights, stored as a MongoDB document keyed by the shop GUID and
 * exchanged as JSON by the REST resource. Each of the six weights is an int from 0 to 10. The
 * range is checked by bean validation, as on PUT, and not by the setters, which accept any int.
 * The boost setter divides each weight by ten to get the factor for its term.
 */
package com.epages.search.popularity.boost;

import com.epages.commons.guid.GUID;

import java.util.Objects;

import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import org.hibernate.validator.constraints.Range;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@XmlRootElement
@Document(collection = Weighting.COLLECTION_NAME)
final class Weighting {
  static final String COLLECTION_NAME = "search_popularity_weighting";

  /**
   * Because the shop GUID is the document id, each shop has at most one weighting in the
   * collection.
   */
  @Id
  @NotNull
  private GUID shopGUID;
  /**
   * A weight left unset defaults to 0. For the flag fields that drops the term; for the three
   * statistic fields it leaves a term multiplied by 0.0.
   */
  @Range(min = 0, max = 10, message = "averageClickCount must be between {min} and {max}")
  private int averageClickCount;
  @Range(min = 0, max = 10, message = "averageNumberOfSales must be between {min} and {max}")
  private int averageNumberOfSales;
  @Range(min = 0, max = 10, message = "bayesianRating must be between {min} and {max}")
  private int bayesianRating;
  @Range(min = 0, max = 10, message = "hasStock must be between {min} and {max}")
  private int hasStock;
  @Range(min = 0, max = 10, message = "isNew must be between {min} and {max}")
  private int isNew;
  @Range(min = 0, max = 10, message = "isPromotionalProduct must be between {min} and {max}")
  private int isPromotionalProduct;

  /**
   * JAXB requires a no-argument constructor to create instances.
   */
  public Weighting() {
  }

  public Weighting(GUID shopGUID) {
    this.shopGUID = shopGUID;
  }

  public GUID getShopGUID() {
    return shopGUID;
  }

  public void setShopGUID(GUID shopGUID) {
    this.shopGUID = shopGUID;
  }

  public int getAverageClickCount() {
    return averageClickCount;
  }

  public void setAverageClickCount(int averageClickCount) {
    this.averageClickCount = averageClickCount;
  }

  public int getAverageNumberOfSales() {
    return averageNumberOfSales;
  }

  public void setAverageNumberOfSales(int averageNumberOfSales) {
    this.averageNumberOfSales = averageNumberOfSales;
  }

  public int getBayesianRating() {
    return bayesianRating;
  }

  public void setBayesianRating(int bayesianRating) {
    this.bayesianRating = bayesianRating;
  }

  public int getHasStock() {
    return hasStock;
  }

  public void setHasStock(int hasStock) {
    this.hasStock = hasStock;
  }

  public int getIsNew() {
    return isNew;
  }

  public void setIsNew(int isNew) {
    this.isNew = isNew;
  }

  public int getIsPromotionalProduct() {
    return isPromotionalProduct;
  }

  public void setIsPromotionalProduct(int isPromotionalProduct) {
    this.isPromotionalProduct = isPromotionalProduct;
  }

  /**
   * Equality and the hash cover only the six weights and not shopGUID, so the weightings of two
   * shops with the same numbers are equal.
   */
  @Override
  public int hashCode() {
    return Objects.hash(averageClickCount, averageNumberOfSales, bayesianRating, hasStock, isNew,
        isPromotionalProduct);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    Weighting other = (Weighting) obj;
    return Objects.equals(averageClickCount, other.averageClickCount)
        && Objects.equals(averageNumberOfSales, other.averageNumberOfSales)
        && Objects.equals(bayesianRating, other.bayesianRating) && Objects.equals(hasStock, other.hasStock)
        && Objects.equals(isNew, other.isNew)
        && Objects.equals(isPromotionalProduct, other.isPromotionalProduct);
  }
}
