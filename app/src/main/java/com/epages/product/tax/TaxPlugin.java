/*
 * Guice module wiring the tax components. It binds a singleton gross price strategy and adds
 * assisted-inject factories. One builds calculators from a data source name and a shop id setter,
 * the other builds tax matrix DAOs from a data source name.
 */
package com.epages.product.tax;

import com.epages.dao.DAOFactory;
import com.epages.dao.DaoShopIdFactory;
import com.epages.plugin.Plugin;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.assistedinject.FactoryModuleBuilder;

public class TaxPlugin extends AbstractModule implements Plugin {

	protected void configure() {
		bind(GrossPriceStrategy.class)
		.to(GrossPriceStrategyImpl.class)
		.in(Scopes.SINGLETON);
		
		install(new FactoryModuleBuilder().implement(GrossPriceCalculator.class, GrossPriceCalculatorImpl.class)
				.build(new TypeLiteral<DaoShopIdFactory<GrossPriceCalculator>>() {}));

		install(new FactoryModuleBuilder().implement(TaxMatrixDAO.class, TaxMatrixDAOJdbcTemplate.class)
				.build(new TypeLiteral<DAOFactory<TaxMatrixDAO>>() {}));
	}
	
}
