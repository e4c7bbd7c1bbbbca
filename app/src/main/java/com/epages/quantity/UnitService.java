/*
 * Resolves a unit of measurement from its identifier.
 */
package com.epages.quantity;

import com.epages.commons.guid.GUID;

interface UnitService {

	public Unit get(GUID guid);

}
