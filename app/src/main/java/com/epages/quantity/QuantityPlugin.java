/*
 * Wires the quantity module for dependency injection, binding its services and DAO to their
 * implementations and loading the module's default configuration file.
 */
package com.epages.quantity;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.google.common.cache.Cache;
import com.google.inject.TypeLiteral;

import javax.inject.Singleton;

@Feature("RestApi")
public final class QuantityPlugin extends AbstractPlugin {

	@Override
	protected void configure() {
		bind(QuantityService.class).to(QuantityServiceImpl.class);
		bind(UnitService.class).to(UnitServiceImpl.class);

		// Singleton scope makes the provider run once, so every service shares the same units
		// cache.
		this.<Cache<String, Units>>bind(new TypeLiteral<Cache<String, Units>>() { })
			.toProvider(UnitsCacheProvider.class).in(Singleton.class);

		bind(UnitsDao.class).to(UnitsSQLDao.class);

		bindToDefaultConfig("conf/quantity.conf");
	}
}
