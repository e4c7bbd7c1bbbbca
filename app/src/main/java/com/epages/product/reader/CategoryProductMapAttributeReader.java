/*
 * Loads the category assignments of products from the categoryproductmap table and turns each row
 * into an entry keyed by the main product id, which is the super product id when set and the
 * product id otherwise. The nested Reader streams these rows either for a whole shop or for one
 * product. addToProduct then adds the category path to the product, along with a position value
 * computed from the category's depth and order. setCategoryMap must be called before any entry is
 * added, because both steps look the category up in that map.
 */
package com.epages.product.reader;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.datasource.api.DataSourceLookup;
import com.epages.metadata.JdbcCursorItemReader4EPJ;
import com.epages.product.Product;
import com.epages.product.attribute.entry.AttributeKey;
import com.epages.product.attribute.entry.AttributeKeyBuilder;
import com.epages.product.attribute.entry.CategoryProductMapAttributeEntry;
import com.epages.product.category.Category;
import com.epages.product.category.CategoryInfoMap;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

public class CategoryProductMapAttributeReader
	extends BasePeekableReader<CategoryProductMapAttributeEntry.CategoryAttributeValue, CategoryProductMapAttributeEntry> {

	/**
	 * Categories of the shop, looked up by category id; this stays null until setCategoryMap is
	 * called, so addToProduct fails if it runs earlier.
	 */
	private CategoryInfoMap shopCategoryMap;
	
	@Inject
	public CategoryProductMapAttributeReader(AttributeValidator validator, DataSourceLookup dataSourceLookup) {
		super(validator, new Reader(dataSourceLookup));
	}
	
	public void setCategoryMap(CategoryInfoMap shopCategoryMap) {
		this.shopCategoryMap = shopCategoryMap;
	}
	
	@Override
	public void addToProduct(Product product, CategoryProductMapAttributeEntry attribute) {
		CategoryProductMapAttributeEntry.CategoryAttributeValue value = attribute.getValue();
		// Every category on the returned path is added to the product, not only the assigned one.
		List<Category> path = shopCategoryMap.getPath(value.getCategoryId());
		
		product.addAllCategories(path);
		
		ProductPositionCalculator.updateProductPosition(product, value, shopCategoryMap);
	}

	private static final RowMapper<CategoryProductMapAttributeEntry> ROW_MAPPER = new RowMapper<CategoryProductMapAttributeEntry>() {
		@Override
		public CategoryProductMapAttributeEntry mapRow(ResultSet rs, int rowNum) throws SQLException {
			// The key uses the main product id, so rows of variations are attached to their super
			// product.
			AttributeKey key = new AttributeKeyBuilder(rs.getInt("main_productid"), "CategoryProductMap").build();
			return new CategoryProductMapAttributeEntry(key, rs.getInt("position"), rs.getInt("categoryid"));
		}
	};

	/**
	 * The %s slot takes the optional product filter, and rows come sorted by the same main product
	 * id that the keys are built from.
	 */
	public static final String SQL =
			new StringBuilder()
				.append("SELECT COALESCE(p.superproductid, p.productid) as main_productid, cpm.categoryid, cpm.position ")
				.append(" FROM product p ")
				.append(" JOIN categoryproductmap cpm ON p.productid = cpm.productid ")
				.append(" WHERE ")
				.append(" p.shopid = ? %s ")
				.append(" ORDER BY main_productid ")
				.toString();
	
	public static final String SHOP_SQL = String.format(SQL, "");
	public static final String PRODUCT_SQL = String.format(SQL, " AND COALESCE(p.superproductid, p.productid) = ?");

	private static String getSQL(ProductReaderPreparedStatementSetter pstSetter) {
		// A product id above zero narrows the query to that one main product; zero or less reads
		// the whole shop.
		return pstSetter.getProductId() > 0 ? PRODUCT_SQL : SHOP_SQL;
	}
	
	static final class Reader extends JdbcCursorItemReader4EPJ<CategoryProductMapAttributeEntry> {

		public Reader(DataSourceLookup dataSourceLookup) {
			super(dataSourceLookup, CategoryProductMapAttributeReader.ROW_MAPPER);
		}

		@Override
		public void setReader(String dsName, ProductReaderPreparedStatementSetter pstSetter) {
			super.setReader(dsName, pstSetter, getSQL(pstSetter));
		}
	}
	
	private static final class ProductPositionCalculator {
		
		/**
		 * Added once for each category level below the top, so entries in deeper categories get
		 * larger position values.
		 */
		private static final int CATEGORY_LEVEL_OFFSET = 200;
		private static final Logger log = LoggerFactory.getLogger(ProductPositionCalculator.class);

		private static void updateProductPosition(Product product, CategoryProductMapAttributeEntry.CategoryAttributeValue value, CategoryInfoMap shopCategoryMap) {
			int position = value.getPosition();
			
			List<Category> path = shopCategoryMap.getPath(value.getCategoryId());
			
			int categoryDepth = path.size();
			int categoryPosition = shopCategoryMap.get(value.getCategoryId()).getPosition();
			
			// Example: entry position 3 in a category at depth 2 gives 3 + 1 * 200 = 203.
			float adjustedPosition = (position + (categoryDepth - 1) * CATEGORY_LEVEL_OFFSET);
			// A category position of 1 or more subtracts its reciprocal, so position 4 turns 203
			// into 202.75; zero or negative positions skip this step, so there is no division by
			// zero.
			if (categoryPosition >= 1) {
				adjustedPosition -= (float)1 / categoryPosition ;
			}
			
			product.addProductPosition(adjustedPosition);
			
			log.debug("product:{}/{}, entryPosition:{}, categoryDepth:{}, categoryPosition:{}, adjustedPosition:{}, newAverage:{}", 
					product.getObjectId(), product.getAlias(), 
					position, categoryDepth, categoryPosition, adjustedPosition, product.getProductPosition());
		}
	}
}
