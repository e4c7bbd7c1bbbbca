/*
 * Reads the attribute values of a shop's content objects with one base query. The query joins each
 * content object to its object, class, attribute values and attributes, and keeps only objects
 * whose parent is the shop id. Each public query appends its own conditions and maps every row to
 * a record of class alias, attribute alias and value. create must be called first to set the
 * template; the instance keeps it, so a later call repoints this same instance.
 */
package com.epages.metadata;

import com.epages.dao.JdbcTemplateFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * Content objects are children of the shop object; their attribute values are localized (with a
 * language) or not.
 */
public final class ContentObjectAttributesSQLDao implements ContentObjectAttributesDao {

    /**
     * The language join is LEFT so that values without a language still come through; one query
     * then filters on the language code, the other on a null language id.
     */
    private static final String SQL = "SELECT c.alias AS classname, a.alias, coa.value"
            + " FROM contentobject co"
            + " JOIN object o ON o.objectid = co.objectid"
            + " JOIN class c ON c.classid = co.classid"
            + " JOIN contentobjectattribute coa ON coa.objectid = co.objectid"
            + " JOIN attribute a ON a.attributeid = coa.attributeid"
            + " LEFT JOIN language l ON l.languageid = coa.languageid"
            + " WHERE o.parentid = ?";

    private static final RowMapper<ContentObjectRecord> ROW_MAPPER = (rs, rowNum) -> new ContentObjectRecord(
            rs.getString("classname"), rs.getString("alias"), rs.getString("value"));

    private final JdbcTemplateFactory jdbcTemplateFactory;
    private JdbcTemplate jdbcTemplate;

    @Inject
    public ContentObjectAttributesSQLDao(JdbcTemplateFactory jdbcTemplateFactory) {
        this.jdbcTemplateFactory = jdbcTemplateFactory;
    }

    @Override
    public ContentObjectAttributesDao create(String storename) {
        jdbcTemplate = jdbcTemplateFactory.create(storename);
        return this;
    }

    @Override
    public List<ContentObjectRecord> getContentObjectRecords(int shopId, Locale locale, String... classNames) {
        List<Object> args = new ArrayList<>();
        args.add(shopId);
        // The locale's language code is compared with code2; for example, Locale.GERMANY gives
        // "de".
        args.add(locale.getLanguage());
        // Parameters follow the order of the placeholders: parent id, language code, then the
        // class names.
        Collections.addAll(args, (Object[]) classNames);
        // One placeholder per class name, so the names are bound rather than written into the SQL:
        // two names give "?, ?".
        String in = String.join(", ", Collections.nCopies(classNames.length, "?"));
        return jdbcTemplate.query(SQL + " AND l.code2 = ? AND c.alias IN (" + in + ")", args.toArray(), ROW_MAPPER);
    }

    @Override
    public List<ContentObjectRecord> getContentObjectRecords(int shopId, String className) {
        return jdbcTemplate.query(SQL + " AND coa.languageid IS NULL AND c.alias = ?", new Object[] { shopId, className },
                ROW_MAPPER);
    }
}
