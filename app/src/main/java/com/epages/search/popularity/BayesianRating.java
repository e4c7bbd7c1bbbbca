/*
 * Blends a shop-wide average rating with a product's own rating average, each weighted by its
 * number of votes.
 */
package com.epages.search.popularity;

public class BayesianRating {
	
	private static final double MIN_BAYESIAN_RATING = 2d;
	private static final double MAX_BAYESIAN_RATING = 4d;
	
	private BayesianRating() {}

	public static double calculate(double averageNumberOfVotes, double totalAverageRating, double numberOfVotes, double ratingAverage) {
		if(averageNumberOfVotes + numberOfVotes == 0){
			return 0d;
		}
		// E.g. 10 average votes at 3.0 plus 2 own votes at 5.0 give (30 + 10) / 12 ≈ 3.33; a zero
		// total weight already returned 0 above instead of dividing by zero.
		double bayesianRating = (averageNumberOfVotes * totalAverageRating + numberOfVotes * ratingAverage) / (averageNumberOfVotes + numberOfVotes);
		// products without own votes are kept within the bounds
		if(numberOfVotes == 0){
			bayesianRating = bayesianRating > MAX_BAYESIAN_RATING ? MAX_BAYESIAN_RATING : bayesianRating;
			bayesianRating = bayesianRating < MIN_BAYESIAN_RATING ? MIN_BAYESIAN_RATING : bayesianRating;
		}
		return bayesianRating;
	}
}
