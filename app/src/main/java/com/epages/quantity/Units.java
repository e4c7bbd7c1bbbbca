/*
 * Holds all units of one store keyed by identifier. It is mapped as a MongoDB document in the
 * units collection, with the store name as id, and create folds database rows into it.
 */
package com.epages.quantity;

import com.epages.commons.guid.GUID;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.TypeAlias;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection=Units.COLLECTION)
@TypeAlias(Units.COLLECTION)
public final class Units {
	static final String COLLECTION = "units";

	@Id
	private final String storeName;
	private final Map<GUID, Unit> units;

	public Units(String storeName, Map<GUID, Unit> units) {
		// Both arguments are required; a null throws NullPointerException.
		this.units = Preconditions.checkNotNull(units);
		this.storeName = Preconditions.checkNotNull(storeName);
	}

	public static Units create(String storeName, List<Unit> list) {
		final Units units = new Units(storeName, Maps.<GUID, Unit>newHashMap());
		for (Unit unit : list) {
			units.add(unit);
		}

		return units;
	}

	// Rows of the same unit in other languages are merged into one unit
	private void add(Unit unit) {
		// Rows (g1, en, Metre) and (g1, de, Meter) leave one unit g1 holding both names and
		// keeping the first row's abbreviation.
		if (this.units.containsKey(unit.getGuid())) {
			this.units.get(unit.getGuid()).addNames(unit);
		} else {
			this.units.put(unit.getGuid(), unit);
		}
	}

	public Unit getUnit(GUID guid) {
		return units.get(guid);
	}
}
