/*
 * Finds a unit by identifier among the current store's units. The store name is read on each call,
 * and the store's units are loaded through the DAO only when the shared cache lacks them.
 */
package com.epages.quantity;

import com.epages.commons.guid.GUID;
import com.epages.plugin.Storename;
import com.google.common.cache.Cache;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Provider;

final class UnitServiceImpl implements UnitService {

	private final Provider<UnitsDao> daoProvider;
	private final Provider<String> storenameProvider;
	private final Cache<String, Units> cache;

	@Inject
	public UnitServiceImpl(Provider<UnitsDao> daoProvider, @Storename Provider<String> storenameProvider, Cache<String, Units> cache) {
		this.daoProvider = daoProvider;
		this.storenameProvider = storenameProvider;
		this.cache = cache;
	}

	@Override
	public Unit get(GUID guid) {
		final String storename = storenameProvider.get();
		final Units units = loadUnitsForStore(storename);

		final Unit unit = units.getUnit(guid);
		// An unknown identifier fails with a NullPointerException naming that identifier, instead
		// of returning null.
		return Objects.requireNonNull(unit, "unknown unit " + guid);
	}

	private Units loadUnitsForStore(String storename) {
		Units units = cache.getIfPresent(storename);
		if (units != null) return units;

		// The DAO from the provider is pointed at the store's data source by create before it
		// reads units.
		units = daoProvider.get().create(storename).getUnits();
		cache.put(storename, units);

		return units;
	}

}
