/*
 * Loads a shop's tax matrix over JDBC. One joined query follows the shop's reference attribute to
 * its tax matrix and returns each class, area and rate combination. Every row is mapped to a
 * TaxRate, and the list is wrapped in a TaxMatrix. The JdbcTemplate is created once, for the data
 * source name the instance is built with.
 */
package com.epages.product.tax;

import com.epages.dao.JdbcTemplateFactory;
import com.google.inject.assistedinject.Assisted;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementSetter;
import org.springframework.jdbc.core.RowMapper;

final class TaxMatrixDAOJdbcTemplate implements TaxMatrixDAO {
	
	private final JdbcTemplate jdbcTemplate;

	@Inject
	public TaxMatrixDAOJdbcTemplate(JdbcTemplateFactory jdbcTemplateFactory, @Assisted String dsName) {
		this.jdbcTemplate = jdbcTemplateFactory.create(dsName);
	}

	@Override
	public TaxMatrix getTaxMatrix(PreparedStatementSetter pstSetter) {
		// The setter must fill the query's single placeholder, ra.objectid;
		// GrossPriceCalculatorImpl passes a setter built from the shop id.
		List<TaxRate> taxRates = jdbcTemplate.query(SQL, pstSetter, ROW_MAPPER);
		return new TaxMatrix(taxRates);
	}
	
	/**
	 * Inner joins mean a row exists only where a class and an area of the same matrix have a tax
	 * rate, so pairs without a rate are absent from the matrix.
	 */
	private static final String SQL = new StringBuilder()
	.append(" SELECT tc.taxclassid, o.alias, tr.rate ") // return aliases of tax areas
	.append(" FROM referenceattribute ra ")
	.append(" JOIN taxmatrix tm ON tm.taxmatrixid = ra.referencedobjectid ")	
	.append(" JOIN taxclass  tc ON tc.taxmatrixid = tm.taxmatrixid ")	
	.append(" JOIN taxarea   ta ON ta.taxmatrixid = tm.taxmatrixid ")	
	.append(" JOIN object    o  ON o.objectid = ta.taxareaid ")	
	.append(" JOIN taxrate   tr ON tr.taxclassid  = tc.taxclassid AND tr.taxareaid = ta.taxareaid ")	
	.append(" WHERE ra.objectid = ? ")
	.toString();

	private static final RowMapper<TaxRate> ROW_MAPPER = new RowMapper<TaxRate>() {
		@Override
		public TaxRate mapRow(ResultSet rs, int rowNum) throws SQLException {
			String taxArea = rs.getString("alias");
			int taxClassID = rs.getInt("taxclassid");
			double taxRate = rs.getDouble("rate");			
			return new TaxRate(taxArea, taxClassID, taxRate);
		}
	};	
	
}
