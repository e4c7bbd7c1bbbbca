/*
 * Writes five popularity fields into a Solr input document for a product. The values come from the
 * ProductPopularity entity stored under the Popularity key on the product and on its subproducts.
 * Sales are summed across all of them, stock is true if any of them is in stock, and the
 * promotional flag checks all their categories. Rating and creation date come from the product's
 * own entity alone.
 */
package com.epages.search.popularity;

import static com.epages.search.popularity.PopularitySolrFieldNames.AVERAGE_CLICK_COUNT;
import static com.epages.search.popularity.PopularitySolrFieldNames.AVERAGE_NUMBER_OF_SALES;
import static com.epages.search.popularity.PopularitySolrFieldNames.BAYESIAN_RATING;
import static com.epages.search.popularity.PopularitySolrFieldNames.HAS_STOCK;
import static com.epages.search.popularity.PopularitySolrFieldNames.IS_PROMOTIONAL_PRODUCT;

import com.epages.index.appender.DocumentAppender;
import com.epages.index.appender.DocumentValueAppender;
import com.epages.product.IProduct;
import com.epages.product.SubProduct;
import com.epages.product.category.Category;
import com.epages.search.popularity.clickcount.ClickCountService;
import com.google.inject.name.Named;

import javax.inject.Inject;

import org.apache.solr.common.SolrInputDocument;

public class PopularityAppender implements DocumentAppender {

	/**
	 * Same string the readers in this package use when putting popularity onto products and
	 * subproducts.
	 */
	private static final String POPULARITY_KEY = "Popularity";
	private final DocumentValueAppender appender;
	private ClickCountService clickCountService;
	
	@Inject
	public PopularityAppender(@Named("single") DocumentValueAppender appender, ClickCountService clickCountService) {
		this.appender = appender;
		this.clickCountService = clickCountService;
	}
	
	@Override
	public void append(SolrInputDocument doc, IProduct product) {
		ProductPopularity pp = getProductPopularity(product);
		appender.append(AVERAGE_NUMBER_OF_SALES.get(), getAverageNumberOfSalesSum(product), doc);
		appender.append(HAS_STOCK.get(), getHasStock(product), doc);
		appender.append(IS_PROMOTIONAL_PRODUCT.get(), getIsPromotionalProduct(product), doc);
	    appender.append(BAYESIAN_RATING.get(), pp.getBayesianRating(), doc);

	    appender.append(AVERAGE_CLICK_COUNT.get(),
				PopularityAverage.calculate( clickCountService.getClickCountSum(product.getGuid()) , pp.getCreationDate()), doc);
	}
	
	private ProductPopularity getProductPopularity(IProduct product) {
		Object popularityObject = product.getProductRelatedEntity(POPULARITY_KEY);
		if(popularityObject instanceof ProductPopularity){
			return (ProductPopularity) popularityObject;
		}
		// A missing entity, or one of another type, falls back to an empty build: zero sales
		// average, not in stock, rating 0.
		return new ProductPopularity.Builder().build();
	}
	
    private double getAverageNumberOfSalesSum(IProduct product) {
    	double totalNumberOfSales = 0d;
		for (SubProduct subProduct : product.getSubProducts()) {
			totalNumberOfSales += getProductPopularity(subProduct).getAverageNumberOfSales();
		}
		totalNumberOfSales += getProductPopularity(product).getAverageNumberOfSales();
		return totalNumberOfSales;
	}
    
	private boolean getHasStock(IProduct product) {
		for (SubProduct subProduct : product.getSubProducts()) {
			// Returns at the first subproduct in stock; the product's own flag decides only when
			// none is.
			if (getProductPopularity(subProduct).isInStock()) {
				return true;
			}
		}
		return getProductPopularity(product).isInStock();
	}
	
	private boolean getIsPromotionalProduct(IProduct product) {
		for (SubProduct subProduct : product.getSubProducts()) {
			// Any special-offer category on a subproduct or on the product itself marks it
			// promotional.
			for (Category category : subProduct.getCategories()) {
				if(category.isSpecialOffer()) {
					return true;
				}
			}
		}
		for (Category category : product.getCategories()) {
			if(category.isSpecialOffer()) {
				return true;
			}
		}
		return false;
	}
}
