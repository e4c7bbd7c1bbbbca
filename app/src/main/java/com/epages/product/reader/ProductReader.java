/*
 * A cursor over a shop's main products that builds one Product per row from the product, object,
 * content object and shop object tables. Ordering by productid matters, because the attribute
 * readers walk their own cursors in the same order and stop at the first higher id.
 */
package com.epages.product.reader;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.datasource.api.DataSourceLookup;
import com.epages.metadata.JdbcCursorItemReader4EPJ;
import com.epages.product.Product;

import javax.inject.Inject;

import org.springframework.jdbc.core.RowMapper;

/**
 * The cursor over the main products of a shop (or the one product the setter names), ordered by
 * id as the attribute readers expect.
 */
public class ProductReader extends JdbcCursorItemReader4EPJ<Product> {

    private static final RowMapper<Product> ROW_MAPPER = (rs, rowNum) -> {
        Product product = new Product(rs.getInt("productid"), rs.getString("guid"));
        product.setAlias(rs.getString("alias"));
        product.setVisible(rs.getBoolean("isvisible"));
        product.setNew(rs.getBoolean("isnew"));
        product.setManufacturer(rs.getString("manufacturer"));
        product.setManufacturerSKU(rs.getString("manufacturersku"));
        product.setUpcean(rs.getString("upcean"));
        product.setTaxClassId(rs.getInt("taxclassid"));
        double rating = rs.getDouble("ratingaverage");
        // Rounds the average rating to a whole number, so 3.6 becomes 4. A zero or negative
        // average leaves the rating null, and so does a SQL NULL, which getDouble reads as 0.
        product.setRating(rating > 0 ? Integer.valueOf((int) Math.round(rating)) : null);
        product.setPath(rs.getString("path"));
        return product;
    };

    /**
     * The condition superproductid IS NULL leaves out variations. The path column joins the shop
     * alias and the product alias into /Shops/<shop>/Products/<product>.
     */
    private static final String SQL = "SELECT p.productid, o.guid, o.alias, co.isvisible, p.isnew, p.manufacturer, p.manufacturersku, p.upcean, "
            + " p.taxclassid, p.ratingaverage, CONCAT('/Shops/', so.alias, '/Products/', o.alias) AS path "
            + " FROM product p JOIN object o ON o.objectid = p.productid JOIN contentobject co ON co.contentobjectid = p.productid "
            + " JOIN object so ON so.objectid = p.shopid "
            + " WHERE p.superproductid IS NULL AND p.shopid = ? %s ORDER BY p.productid";

    @Inject
    public ProductReader(DataSourceLookup dataSourceLookup) {
        super(dataSourceLookup, ROW_MAPPER);
    }

    @Override
    public void setReader(String dsName, ProductReaderPreparedStatementSetter pstSetter) {
        // A positive product id adds a second parameter that narrows the cursor to that single
        // product.
        super.setReader(dsName, pstSetter, String.format(SQL, pstSetter.getProductId() > 0 ? " AND p.productid = ? " : ""));
    }
}
