/*
 * Reads units, after create selects which data source to read.
 */
package com.epages.quantity;

public interface UnitsDao {

	public Units getUnits();

	public UnitsDao create(String dsName);

}
