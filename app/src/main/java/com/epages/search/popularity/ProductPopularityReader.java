/*
 * Reads popularity data for main products and attaches it to each product as its Popularity
 * entity. A single query joins product, object, top-seller figures, per-shop rating statistics and
 * per-product vote counts, either for a whole shop ordered by product id or for one product. Each
 * row goes through the ProductPopularity builder. addToProduct takes the next row from the cursor
 * without matching ids, so products must be visited in row order.
 */
package com.epages.search.popularity;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.datasource.api.DataSourceLookup;
import com.epages.metadata.JdbcCursorItemReader4EPJ;
import com.epages.product.Product;
import com.epages.product.reader.ProductVisitor;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.springframework.jdbc.core.RowMapper;

final class ProductPopularityReader extends JdbcCursorItemReader4EPJ<ProductPopularity> implements ProductVisitor {
	
	@Inject
	public ProductPopularityReader(DataSourceLookup dsLookup) {
		super(dsLookup, ROW_MAPPER);
	}
	
	private static final String SELECT_CLAUSE = 
			new StringBuilder()
			.append(" SELECT p.productid, p.shopid, ts.lineitemcount as numberofsales, o.creationdate, p.ratingaverage, ")
			.append(" rs.totalaveragerating, rs.averagenumberofvotes, numberofvotestable.numberofvotes, p.stocklevel")
			.toString();
	
	private static final String FROM_JOIN_CLAUSE = new StringBuilder()
    		.append(" FROM object o ")
    		.append(" JOIN product p ON (o.objectid = p.productid) ")
    		.append(" LEFT JOIN (SELECT pr.productid, count(pr.rating) as numberofvotes FROM productrating pr GROUP BY pr.productid) as numberofvotestable ON (p.productid = numberofvotestable.productid)")
    		.append(" LEFT JOIN topseller ts ON (p.productid = ts.productid) ")
    		.append(" LEFT JOIN ratingstatistic rs ON (p.shopid = rs.shopid) ")
    		.toString();
	private static final String WHERE_CLAUSE = new StringBuilder()
			.append(" WHERE ")
			.append(" p.superproductid IS NULL AND p.shopid = ? %s ")
			.toString();
	private static final String ORDER_BY_CLAUSE = " ORDER BY p.productid ";
	
	public static final String SHOP_PRODUCTS = SELECT_CLAUSE + FROM_JOIN_CLAUSE 
		+ String.format(WHERE_CLAUSE, "") + ORDER_BY_CLAUSE;
	public static final String PRODUCT = SELECT_CLAUSE + FROM_JOIN_CLAUSE 
		+ String.format(WHERE_CLAUSE, " AND p.productid = ?");
	
	private static final RowMapper<ProductPopularity> ROW_MAPPER = new RowMapper<ProductPopularity>() {
		@Override
		public ProductPopularity mapRow(ResultSet rs, int rowNum) throws SQLException {
			return new ProductPopularity.Builder().setNumberOfSales(rs.getDouble("numberofsales"))
				.setAverageNumberOfVotes(rs.getDouble("averagenumberofvotes")).setTotalAverageRating(rs.getDouble("totalaveragerating"))
				.setNumberOfVotes(rs.getDouble("numberofvotes")).setRatingAverage(rs.getDouble("ratingaverage"))
				.setCreationDate(new DateTime(rs.getDate("creationDate"))).setInStock(rs.getDouble("stocklevel") > 0)
				.build();
		}
	};

	@Override
	public void setReader(String dsName, ProductReaderPreparedStatementSetter pstSetter) {
		String sql = SHOP_PRODUCTS;
		// A positive product id selects the single-product query; otherwise the whole shop is
		// read.
		if (pstSetter.getProductId() > 0) {
			sql = PRODUCT;
		}
		super.setReader(dsName, pstSetter, sql);
	}

	@Override
	public void addToProduct(Product product) throws Exception {
		product.put("Popularity", read());
	}

	@Override
	public void open() {
		super.open(null);
	}
}
