/*
 * Computes gross prices for a net price and a tax class. The shop's tax matrix is read once, at
 * construction, through a DAO built for the given data source. Each rate of the class then becomes
 * one price for its tax area, with the amount worked out by the injected strategy.
 */
package com.epages.product.tax;

import com.epages.dao.DAOFactory;
import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.google.inject.assistedinject.Assisted;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

import javax.inject.Inject;

final class GrossPriceCalculatorImpl implements GrossPriceCalculator {
	
	private final GrossPriceStrategy strategy;
	private final TaxMatrix taxMatrix;

	@Inject
	public GrossPriceCalculatorImpl(GrossPriceStrategy calc, DAOFactory<TaxMatrixDAO> taxMatrixDAOfactory, @Assisted String dsName, @Assisted ProductReaderPreparedStatementSetter shopIdSetter) {
		// A new setter is built from just the shop id of the passed one.
		ProductReaderPreparedStatementSetter pstSetter = new ProductReaderPreparedStatementSetter(shopIdSetter.getShopId());
		// The tax matrix of the shop is loaded once, when the calculator is created
		taxMatrix = taxMatrixDAOfactory.create(dsName).getTaxMatrix(pstSetter);
		strategy = calc;
	}

	@Override
	public Collection<Price> getGrossPrices(Price netPrice, int taxClassId) {
		// A tax class without rates yields an immutable empty list rather than null.
		if (taxMatrix.getTaxRates(taxClassId).isEmpty()) {
			return Collections.emptyList();
		}
		Collection<Price> grossPrices = new LinkedList<Price>();		
		for (TaxRate rate : taxMatrix.getTaxRates(taxClassId)) {
			Money grossMoney = getGrossMoney(netPrice, rate.getRate());
			Price grossPrice = new Price(grossMoney, rate.getArea());
			grossPrices.add(grossPrice);
		}
		return grossPrices;
	}

	private Money getGrossMoney(Price netPrice, double rate) {
		// Only the amount passes through the strategy; the net price's currency is kept as is.
		double grossAmount = strategy.calculate(rate, netPrice.getMoney().getAmount());
		return new Money(netPrice.getMoney().getCurrency(), grossAmount);		
	}
	
}
