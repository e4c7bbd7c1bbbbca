/*
 * Builds a Quantity whose unit text comes from the looked-up unit; the Float variant converts its
 * amount and delegates.
 */
package com.epages.quantity;

import com.epages.commons.guid.GUID;
import com.google.common.base.Preconditions;

import java.math.BigDecimal;
import java.util.Locale;

import javax.inject.Inject;

final class QuantityServiceImpl implements QuantityService {

	private final UnitService unitService;

	@Inject
	public QuantityServiceImpl(final UnitService unitService) {
		this.unitService = unitService;
	}

	@Override
	public Quantity create(BigDecimal amount, String unitGuid, Locale locale) {
		// The locale is required even when the result would be null.
		Preconditions.checkNotNull(locale);

		if (amount == null || unitGuid == null) {
			return null;
		}

		final Quantity q = new Quantity();
		q.setAmount(amount);
		q.setUnit(unitService.get(new GUID(unitGuid)).getAbbreviation(locale));
		return q;
	}

	@Override
	public Quantity create(Float amount, String unitGuid, Locale locale) {
		if (amount == null || unitGuid == null) {
			return null;
		}

		// Float.toString keeps the short decimal form, so 0.1f becomes 0.1 rather than its long
		// binary expansion.
		return create(new BigDecimal(Float.toString(amount)), unitGuid, locale);
	}

}
