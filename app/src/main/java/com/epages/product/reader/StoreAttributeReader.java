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
import java.util.Locale;

import org.apache.commons.lang.LocaleUtils;
import org.springframework.jdbc.core.RowMapper;

/**
 * Reads the rows of one attribute table (objectid, name, languageid, value, issearchfilter,
 * position) for the products of a shop and their variations. A localized table names the language
 * of each row; the values of a table that is not localized count for every language of the shop.
 */
abstract class StoreAttributeReader<V, E extends AttributeMapEntry<V>> extends BasePeekableReader<V, E> {

    enum Languages {
        NONE("NULL", ""), ROW("l.code2", " JOIN language l ON l.languageid = a.languageid "),
        SHOP("slm.localeid", " JOIN sitelocalemap slm ON slm.siteid = p.shopid ");

        private final String column;
        private final String join;

        Languages(String column, String join) {
            this.column = column;
            this.join = join;
        }
    }

    private static final String SQL = "SELECT COALESCE(p.superproductid, p.productid) AS main_productid, p.productid, a.name, a.value, "
            + " a.issearchfilter, %s AS lang FROM product p JOIN %s a ON a.objectid = p.productid %s "
            + " WHERE p.shopid = ? AND a.value IS NOT NULL %s ORDER BY main_productid, p.productid, a.position";

    interface EntryMapper<E> {
        E map(AttributeKey key, ResultSet rs, Locale lang) throws SQLException;
    }

    StoreAttributeReader(AttributeValidator validator, DataSourceLookup dataSourceLookup, String table, Languages languages,
            EntryMapper<E> mapper) {
        super(validator, new Reader<>(dataSourceLookup, table, languages, mapper));
    }

    /**
     * The product itself for a row of the main product, else its variation, or null for a
     * variation that is not attached (not visible).
     */
    static Product target(Product product, AttributeKey key) {
        return key.getVariationId() == 0 ? product : (Product) product.getSubProductByID(key.getVariationId());
    }

    private static final class Reader<E> extends JdbcCursorItemReader4EPJ<E> {

        private final String shopSql;
        private final String productSql;

        Reader(DataSourceLookup dataSourceLookup, String table, Languages languages, EntryMapper<E> mapper) {
            super(dataSourceLookup, rowMapper(mapper));
            shopSql = String.format(SQL, languages.column, table, languages.join, "");
            productSql = String.format(SQL, languages.column, table, languages.join, " AND COALESCE(p.superproductid, p.productid) = ? ");
        }

        private static <E> RowMapper<E> rowMapper(EntryMapper<E> mapper) {
            return (rs, rowNum) -> {
                int mainProductId = rs.getInt("main_productid");
                int productId = rs.getInt("productid");
                AttributeKey key = new AttributeKeyBuilder(mainProductId, rs.getString("name"))
                        .withVariationId(productId == mainProductId ? 0 : productId).build();
                String lang = rs.getString("lang");
                return mapper.map(key, rs, lang == null ? null : LocaleUtils.toLocale(lang));
            };
        }

        @Override
        public void setReader(String dsName, ProductReaderPreparedStatementSetter pstSetter) {
            super.setReader(dsName, pstSetter, pstSetter.getProductId() > 0 ? productSql : shopSql);
        }
    }
}
