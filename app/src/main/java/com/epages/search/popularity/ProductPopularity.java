/*
 * Immutable popularity snapshot of one product or variation. Its builder collects raw database
 * figures, and build() derives what is stored: a per-day sales average via PopularityAverage and a
 * Bayesian rating from the vote figures. Only the derived values are kept.
 */
package com.epages.search.popularity;

import com.epages.commons.builder.IBuilder;

import javax.annotation.concurrent.Immutable;

import org.joda.time.DateTime;

@Immutable
final class ProductPopularity {
	
	/**
	 * Null when the builder never set it, as with the empty fallback in PopularityAppender;
	 * PopularityAverage then counts from the epoch.
	 */
	private final DateTime creationDate;
	private final boolean inStock;
	/**
	 * Already a per-day average, not the raw sales count.
	 */
	private final double averageNumberOfSales;
	private final double bayesianRating;
	
	private ProductPopularity(DateTime creationDate, boolean inStock, double averageNumberOfSales, double bayesianRating) {
		this.creationDate = creationDate;
		this.inStock = inStock;
		this.averageNumberOfSales = averageNumberOfSales;
		this.bayesianRating = bayesianRating;
	}
	
	public DateTime getCreationDate() {
		return creationDate;
	}
	
	public boolean isInStock() {
		return inStock;
	}
		
	public double getAverageNumberOfSales() {
		return averageNumberOfSales;
	}
	
	public double getBayesianRating() {
		return bayesianRating;
	}
	
	public static class Builder implements IBuilder<ProductPopularity> {
		
		/**
		 * Unset fields keep Java defaults (null date, false, zero), so build() then yields a zero
		 * sales average and a rating of 0.
		 */
		private DateTime creationDate;
		private boolean inStock;
		private double numberOfSales;
		private double averageNumberOfVotes;
		private double totalAverageRating;
		private double numberOfVotes;
		private double ratingAverage;
		
		public Builder setCreationDate(DateTime creationDate) {
			this.creationDate = creationDate;
			return this;
		}
		
		public Builder setInStock(boolean inStock) {
			this.inStock = inStock;
			return this;
		}

		public Builder setNumberOfSales(double numberOfSales) {
			this.numberOfSales = numberOfSales;
			return this;
		}

		public Builder setAverageNumberOfVotes(double averageNumberOfVotes) {
			this.averageNumberOfVotes = averageNumberOfVotes;
			return this;
		}

		public Builder setTotalAverageRating(double totalAverageRating) {
			this.totalAverageRating = totalAverageRating;
			return this;
		}

		public Builder setNumberOfVotes(double numberOfVotes) {
			this.numberOfVotes = numberOfVotes;
			return this;
		}

		public Builder setRatingAverage(double ratingAverage) {
			this.ratingAverage = ratingAverage;
			return this;
		}

		@Override
		public ProductPopularity build() {
			// The derivation uses the current time, so the sales average depends on when build()
			// runs.
			return new ProductPopularity(creationDate, inStock, PopularityAverage.calculate(numberOfSales, creationDate), BayesianRating.calculate(averageNumberOfVotes, totalAverageRating, numberOfVotes, ratingAverage));
		}
	}
}
