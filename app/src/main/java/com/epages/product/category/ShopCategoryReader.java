/*
 * Loads a shop's categories from the shop database in two queries: first every category row with
 * its flags and GUID, then every non-null localized string attribute of those categories. The
 * first query fills a CategoryInfoMapImpl keyed by category id. The second looks up each
 * attribute's category in that map and appends the attribute to it, so the category query must run
 * first.
 */
package com.epages.product.category;

import com.epages.commons.guid.GUID;
import com.epages.dao.JdbcTemplateFactory;
import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.product.attribute.entry.LocalizedKey;
import com.epages.product.attribute.entry.LocalizedStringAttribute;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Reads the categories of a shop with their localized attributes (Name, NavigationCaption,
 * Keywords, ...).
 */
public class ShopCategoryReader {

    /**
     * Rows come ordered by category id, so the resulting map iterates in id order.
     */
    private static final String SQL_CATEGORIES = "SELECT c.categoryid, c.parentid, c.position, co.isvisible, c.isvisibleinnavigation, c.isspecialoffer, o.guid "
            + " FROM category c JOIN contentobject co ON co.contentobjectid = c.categoryid JOIN object o ON o.objectid = c.categoryid"
            + " WHERE c.shopid = ? ORDER BY c.categoryid";

    private static final String SQL_ATTRIBUTES = "SELECT oa.objectid, oa.name, l.code2, oa.value FROM category c "
            + " JOIN attr_localizedstring oa ON oa.objectid = c.categoryid JOIN language l ON l.languageid = oa.languageid "
            + " WHERE c.shopid = ? AND oa.value IS NOT NULL";

    private final JdbcTemplateFactory jdbcTemplateFactory;

    @Inject
    public ShopCategoryReader(JdbcTemplateFactory jdbcTemplateFactory) {
        this.jdbcTemplateFactory = jdbcTemplateFactory;
    }

    /**
     * Only the setter's shop id is bound.
     */
    public CategoryInfoMap getCategoryPathMapper(String dsName, ProductReaderPreparedStatementSetter pstSetter) {
        JdbcTemplate jdbcTemplate = jdbcTemplateFactory.create(dsName);
        // The same setter instance serves both queries, each of which has one placeholder.
        ProductReaderPreparedStatementSetter shopIdSetter = new ProductReaderPreparedStatementSetter(pstSetter.getShopId());
        // parentid is read with getObject so that a SQL NULL stays null and marks the root; getInt
        // would return 0 instead.
        List<Category> categories = jdbcTemplate.query(SQL_CATEGORIES, shopIdSetter, (rs, rowNum) -> new Category(rs.getInt("categoryid"),
                (Integer) rs.getObject("parentid"), rs.getInt("position"), rs.getBoolean("isvisible"), rs.getBoolean("isvisibleinnavigation"),
                rs.getBoolean("isspecialoffer"), new GUID(rs.getString("guid"))));
        CategoryInfoMap map = new CategoryInfoMapImpl(categories);
        // The row callback runs once for each attribute row and returns nothing, so its results
        // live only in the map.
        jdbcTemplate.query(SQL_ATTRIBUTES, shopIdSetter, rs -> {
            // The lookup expects the category to have been loaded by the first query. The language
            // is built from the two-letter code alone, e.g. "de" becomes a Locale with no country.
            map.get(rs.getInt("objectid")).addLocalizedAttribute(
                    new LocalizedStringAttribute(new LocalizedKey(rs.getString("name"), new Locale(rs.getString("code2"))), rs.getString("value")));
        });
        return map;
    }
}
