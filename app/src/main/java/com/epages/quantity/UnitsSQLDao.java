/*
 * Reads units from a store's relational database. create points the DAO at a data source; getUnits
 * then runs one join query, maps each row to a single-language Unit and merges the rows by
 * identifier.
 */
package com.epages.quantity;

import com.epages.commons.guid.GUID;
import com.epages.dao.JdbcTemplateFactory;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.inject.Inject;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

final class UnitsSQLDao implements UnitsDao {

	/**
	 * The query returns one row per unit and language, and the name falls back to the unit's alias
	 * when the localized value is null.
	 */
	private static final String SQL = new StringBuilder()
			.append(" SELECT u.abbreviation, o.alias, parent.alias as parentAlias, o.guid, ")
			.append(" COALESCE(lsa.value, o.alias) as value, l.code2")
			.append(" FROM unitofmeasurement u")
			.append(" JOIN object o ON u.unitid = o.objectid")
			.append(" JOIN object parent ON parent.objectid = o.parentid")
			.append(" JOIN localizedstringattribute lsa ON lsa.objectid = o.objectid")
			.append(" JOIN language l ON l.languageid = lsa.languageid")
			.toString();

	private final JdbcTemplateFactory jdbcTemplateFactory;

	/**
	 * Both fields are set by create, so create must be called before getUnits.
	 */
	private JdbcTemplate jdbcTemplate;
	private String store;

	@Inject
	public UnitsSQLDao(final JdbcTemplateFactory jdbcTemplateFactory) {
		this.jdbcTemplateFactory = jdbcTemplateFactory;
	}

	@Override
	public Units getUnits() {
		return Units.create(store, jdbcTemplate.query(SQL, ROW_MAPPER));
	}

	private static final RowMapper<Unit> ROW_MAPPER = new RowMapper<Unit>() {
		@Override
		public Unit mapRow(ResultSet rs, int rowNum) throws SQLException {
			// Each row yields a Unit with exactly one name, keyed by the row's code2 column.
			return new Unit.Builder(new GUID(rs.getString("guid")))
					.withAbbreviation(rs.getString("abbreviation"))
					.addName(rs.getString("code2"), rs.getString("value"))
					.build();
		}
	};

	@Override
	public UnitsDao create(String dsName) {
		jdbcTemplate = jdbcTemplateFactory.create(dsName);
		store = dsName;
		return this;
	}

}
