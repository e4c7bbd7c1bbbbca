/*
 * Assembles a Shop from a relational database with Spring's JdbcTemplate. create(dsName) binds the
 * instance to one data source and must run before getShop. getShop then runs three queries: the
 * shop row, its locales in position order, and its activated currencies in position order. The
 * shop is built from these results, and the data source name becomes its store name. The template
 * and name are mutable fields, so every caller sharing an instance sees the data source from the
 * latest create call.
 */
package com.epages.shop;

import com.epages.commons.guid.GUID;
import com.epages.dao.JdbcTemplateFactory;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.LocaleUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

final class ShopDaoJdbcTemplate implements ShopDao {

    private JdbcTemplate jdbcTemplate;
    private String dsName;

    @Inject
    public ShopDaoJdbcTemplate(JdbcTemplateFactory jdbcTemplateFactory) { // NOPMD
        this.jdbcTemplateFactory = jdbcTemplateFactory;
    }

    @Override
    public ShopDao create(String dsName) {
        // create mutates and returns this same instance. Without a prior call, jdbcTemplate is
        // still null and getShop fails with a NullPointerException.
        this.jdbcTemplate = jdbcTemplateFactory.create(dsName);
        this.dsName = dsName;
        return this;
    }

    @Override
    public Shop getShop(int shopId) {
        // queryForObject throws EmptyResultDataAccessException when no shop row matches the id.
        // Locale and currency queries with no rows just yield empty lists.
        Shop shop = jdbcTemplate.queryForObject(SQL_SHOP, new Integer[] {shopId}, SHOP_ROW_MAPPER);
        List<Locale> locales = jdbcTemplate.query(SQL_SHOP_LOCALES, new Integer[] {shopId}, LOCALES_ROW_MAPPER);
        shop.setLocales(locales);
        List<Currency> currencies = jdbcTemplate.query(SQL_SHOP_CURRENCIES, new Integer[] {shopId}, CURRENCIES_ROW_MAPPER);
        shop.setCurrencies(currencies);
        shop.setStorename(dsName);
        return shop;
    }

    private static final RowMapper<Shop> SHOP_ROW_MAPPER = new RowMapper<Shop>() {
        @Override
        public Shop mapRow(ResultSet rs, int rowNum) throws SQLException {
            Shop shop = new Shop();
            shop.setObjectId(rs.getInt("shopid"));
            shop.setGuid(new GUID(rs.getString("guid")));
            shop.setAlias(rs.getString("alias"));
            shop.setPublicId(rs.getString("publicId"));
            shop.setProductsPerPage(rs.getInt("defaultpagesize"));
            // LocaleUtils.toLocale parses ids such as "de_DE" and throws IllegalArgumentException
            // on a malformed id. Currency.getInstance throws on an unknown ISO code.
            shop.setDefaultLocale(LocaleUtils.toLocale(rs.getString("localeid")));
            shop.setDefaultCurrency(Currency.getInstance(rs.getString("currencyid")));
            shop.setDomainName(rs.getString("domainname"));
            // BooleanUtils.toBoolean(int) treats any non-zero value as true, so both 1 and 2 mean
            // the site has a certificate.
            shop.setDomainSslSecured(BooleanUtils.toBoolean(rs.getInt("hassslcertificate")));
            shop.setSystemDomainName(rs.getString("systemdomainname"));
            shop.setSystemDomainSslSecured(BooleanUtils.toBoolean(rs.getInt("systemhassslcertificate")));
            return shop;
        }
    };

    private static final RowMapper<Currency> CURRENCIES_ROW_MAPPER = new RowMapper<Currency>() {
        @Override
        public Currency mapRow(ResultSet rs, int rowNum) throws SQLException {
            return Currency.getInstance(rs.getString("currencyid"));
        }
    };

    private static final RowMapper<Locale> LOCALES_ROW_MAPPER = new RowMapper<Locale>() {
        @Override
        public Locale mapRow(ResultSet rs, int rowNum) throws SQLException {
            return LocaleUtils.toLocale(rs.getString("localeid"));
        }
    };

    /**
     * The constructor assigns this field, which is declared down here with the other statics.
     */
    private final JdbcTemplateFactory jdbcTemplateFactory;

    /**
     * The second site join is fixed to siteid 1. That site's domain name and SSL flag become the
     * system domain fields of every shop loaded.
     */
    private static final String SQL_SHOP = " SELECT s.shopid, o.guid, o.alias, "
                    + " si.webserverscriptnamepart as publicId, si.currencyid, si.defaultpagesize, si.localeid, "
                    + " si.hassslcertificate, si.domainname, "
                    + " si2.hassslcertificate as systemhassslcertificate, si2.domainname as systemdomainname "
                    + " FROM shop s "
                    + " JOIN object o ON o.objectid = s.shopid "
                    + " JOIN site si ON si.siteid = s.shopid "
                    + " JOIN site si2 ON si2.siteid = 1 "
                    + " WHERE s.shopid = ? ";

    /**
     * Ordering by position keeps the shop's configured locale order in the list.
     */
    private static final String SQL_SHOP_LOCALES = "SELECT slm.localeid FROM sitelocalemap slm WHERE slm.siteid = ? ORDER BY position";

    /**
     * Deactivated currencies are filtered out, and the rest keep their configured position order.
     */
    private static final String SQL_SHOP_CURRENCIES = "SELECT sc.currencyid FROM shop s "
                    + "JOIN shopcurrency sc ON sc.shopid = s.shopid "
                    + " WHERE s.shopid = ? AND sc.isactivated=1 ORDER BY sc.position";

}
