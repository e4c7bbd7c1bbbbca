/*
 * Binds a shop id and, when one is given, a product id to a prepared statement, so one setter
 * serves queries filtered by shop alone or by shop and product.
 */
package com.epages.dao;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.springframework.jdbc.core.PreparedStatementSetter;

public class ProductReaderPreparedStatementSetter implements PreparedStatementSetter {
    private final int shopId;
    private final int productId;

    public ProductReaderPreparedStatementSetter(final int shopId) {
        // A product id of 0 marks the shop-only case, and setValues then binds only the first
        // parameter.
        this(shopId, 0);
    }

    public ProductReaderPreparedStatementSetter(final int shopId, final int productId) {
        this.shopId = shopId;
        this.productId = productId;
    }

    @Override
    public void setValues(final PreparedStatement ps) throws SQLException {
        ps.setInt(1, shopId);
        // the product id is only bound when the statement has a second parameter
        if (productId > 0 && ps.getParameterMetaData().getParameterCount() == 2) {
            ps.setInt(2, productId);
        }
    }

    public int getShopId() {
        return shopId;
    }

    public int getProductId() {
        return productId;
    }
}
