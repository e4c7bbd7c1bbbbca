/*
 * Reads popularity data for product variations and stores it on the matching subproduct of each
 * parent product. An inner JDBC cursor reader runs one query, either for all variations of a shop
 * ordered by parent id or for the variations of one parent. Each row becomes an attribute keyed by
 * parent id and variation id. addToProduct looks up the subproduct by that variation id.
 */
package com.epages.search.popularity;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.datasource.api.DataSourceLookup;
import com.epages.metadata.JdbcCursorItemReader4EPJ;
import com.epages.product.Product;
import com.epages.product.SubProduct;
import com.epages.product.attribute.entry.Attribute;
import com.epages.product.attribute.entry.AttributeKey;
import com.epages.product.attribute.entry.SimpleKey;
import com.epages.product.reader.AttributeValidator;
import com.epages.product.reader.BaseSingleItemPeekableReader;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.springframework.jdbc.core.RowMapper;

public class SubproductPopularityReader extends BaseSingleItemPeekableReader<ProductPopularity, Attribute<ProductPopularity>> {

	@Inject
	public SubproductPopularityReader(AttributeValidator validator, DataSourceLookup dataSourceLookup) {
		super(validator, new Reader(dataSourceLookup));
	}
	
	@Override
	public void addToProduct(Product product, Attribute<ProductPopularity> attribute) {
		SubProduct subProduct = product.getSubProductByID(attribute.getVariationId());
		// variations that are not visible are not attached to the product
		if (subProduct != null) {
			subProduct.put("Popularity", attribute.getValue());
		}
	}

	private static final class Reader extends JdbcCursorItemReader4EPJ<Attribute<ProductPopularity>> {
		
		public static final AttributeKey PRODUCT_POPULARITY_KEY = new SimpleKey("ProductPopularity");

		private final static RowMapper<Attribute<ProductPopularity>> ROW_MAPPER = new RowMapper<Attribute<ProductPopularity>>() {
			@Override
			public Attribute<ProductPopularity> mapRow(ResultSet rs, int rowNum) throws SQLException {
				// Only sales, stock and creation date are set, and the vote fields stay zero, so
				// the built rating is always 0 for variations.
				ProductPopularity.Builder builder = new ProductPopularity.Builder()
					.setNumberOfSales(rs.getDouble("numberofsales"))
					.setInStock(rs.getDouble("stocklevel") > 0)
					.setCreationDate(new DateTime(rs.getDate("creationDate")));
				// superproductid becomes the object id and productid the variation id, which
				// addToProduct uses for the subproduct lookup.
				return  new ProductPopularityAttribute(rs.getInt("superproductid"), rs.getInt("productid"), PRODUCT_POPULARITY_KEY, builder.build());
			}
		};
		
		/**
		 * %s takes an optional parent filter; ordering by superproductid keeps all variations of
		 * one parent together.
		 */
		public static final String SQL = 
				"SELECT p.superproductid, p.productid, ts.lineitemcount as numberofsales, o.creationdate, o.guid, p.stocklevel  " +
				"FROM object o  " +
				"JOIN product p ON (o.objectid = p.productid)  " +
				"LEFT JOIN topseller ts ON (p.productid = ts.productid)  " +
				"WHERE  p.superproductid IS NOT NULL AND p.shopid = ? %s  " +
				"ORDER BY p.superproductid ";	

		public Reader(DataSourceLookup dataSourceLookup) {
			super(dataSourceLookup, ROW_MAPPER);
		}
		
		@Override
		public void setReader(String dsName, ProductReaderPreparedStatementSetter pstSetter) {
			super.setReader(dsName, pstSetter, getSQL(pstSetter));
		}
		
		private static String getSQL(ProductReaderPreparedStatementSetter pstSetter) {
			// E.g. product id 42 appends AND p.superproductid = ? so only that product's
			// variations are read; 0 reads the whole shop.
			if (pstSetter.getProductId() > 0) {
				return String.format(SQL, " AND p.superproductid = ? ");
			}
			return String.format(SQL, "");
		}
	}
}
