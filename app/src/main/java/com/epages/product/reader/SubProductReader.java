/*
 * Reads the variations of products, meaning product rows that have a super product, and adds the
 * visible ones to their super product. The nested Reader builds one query, either for the whole
 * shop or for a single super product, and maps each row to a Product. Each Product is wrapped in
 * an entry keyed by the super product id together with the variation's own id.
 */
package com.epages.product.reader;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.datasource.api.DataSourceLookup;
import com.epages.metadata.JdbcCursorItemReader4EPJ;
import com.epages.product.Product;
import com.epages.product.attribute.entry.AttributeKey;
import com.epages.product.attribute.entry.AttributeKeyBuilder;
import com.epages.product.attribute.entry.AttributeMapEntry;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.inject.Inject;

import org.springframework.jdbc.core.RowMapper;

public class SubProductReader extends BasePeekableReader<Product, AttributeMapEntry<Product>> {

	@Inject
	public SubProductReader(AttributeValidator validator, DataSourceLookup dataSourceLookup) {
		super(validator, new Reader(dataSourceLookup));
	}

	@Override
	public void addToProduct(Product product, AttributeMapEntry<Product> attribute) {
		Product sub = attribute.getValue(); 
		// Invisible variations are read but never added to the product.
		if(sub.isVisible()) {
			product.addSubProduct(sub);
		}
	}

	private static final class Reader extends JdbcCursorItemReader4EPJ<AttributeMapEntry<Product>> {
		private static final RowMapper<AttributeMapEntry<Product>> ROW_MAPPER = new RowMapper<AttributeMapEntry<Product>>() {
			@Override
			public AttributeMapEntry<Product> mapRow(ResultSet rs, int rowNum) throws SQLException {
				Product p = new Product(rs.getInt("productid"), rs.getString("guid"));
				p.setVisible(rs.getBoolean("isvisible"));
				p.setAlias(rs.getString("alias"));
				p.setManufacturerSKU(rs.getString("manufacturersku"));
				p.setUpcean(rs.getString("upcean"));
				p.setNew(rs.getBoolean("isnew"));
				// The WHERE clause excludes rows without a super product, so getInt never meets
				// SQL NULL here, which it would turn into 0.
				p.setSuperProductID(rs.getInt("superproductid"));

				// The key holds both the super product id and the variation id, so each variation
				// gets its own entry under its parent.
				AttributeKey attributeKey = new AttributeKeyBuilder(p.getSuperProductID(), "SubProduct").withVariationId(p.getObjectId()).build();
				return new AttributeMapEntry<>(attributeKey, p);
			}
		};

		private static final String SELECT_CLAUSE = "SELECT p.superproductid, p.productid, p.upcean, o.alias, p.manufacturersku, co.isvisible, p.isnew, o.guid ";
		private static final String FROM_JOIN_CLAUSE = new StringBuilder()
				.append(" FROM object o ")
				.append(" JOIN product p ON (o.objectid = p.productid) ")
				.append(" JOIN contentobject co ON (co.contentobjectid = p.productid) ")
				.toString();
		private static final String WHERE_CLAUSE =
				new StringBuilder()
					.append(" WHERE ")
					.append(" p.superproductid IS NOT NULL AND p.shopid = ? %s ")
					.toString();
		/**
		 * Rows are sorted by super product, the same id the entries are keyed by.
		 */
		private static final String ORDER_BY_CLAUSE = " ORDER BY p.superproductid ";

		public static final String SHOP_PRODUCTS = SELECT_CLAUSE + FROM_JOIN_CLAUSE + WHERE_CLAUSE + ORDER_BY_CLAUSE;
		/**
		 * Both constants hold the same template, and only the argument passed to String.format in
		 * getSQL tells them apart.
		 */
		public static final String PRODUCT = SELECT_CLAUSE + FROM_JOIN_CLAUSE + WHERE_CLAUSE + ORDER_BY_CLAUSE;

		public Reader(DataSourceLookup dataSourceLookup) {
			super(dataSourceLookup, ROW_MAPPER);
		}

		@Override
		public void setReader(String dsName, ProductReaderPreparedStatementSetter pstSetter) {
			super.setReader(dsName, pstSetter, getSQL(pstSetter));
		}

		private static String getSQL(ProductReaderPreparedStatementSetter pstSetter) {
			// Example: a product id of 42 yields the query restricted to superproductid = ?, while
			// 0 reads every variation in the shop.
			return pstSetter.getProductId() > 0 ? String.format(PRODUCT, " AND p.superproductid = ? ") : String.format(SHOP_PRODUCTS, "");
		}

	}
}
