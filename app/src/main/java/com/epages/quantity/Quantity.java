/*
 * A mutable bean holding an exact decimal amount and a unit string; both start null and have no
 * checks.
 */
package com.epages.quantity;

import java.math.BigDecimal;

/**
 * An amount with its unit, e.g. 1.5 kg.
 */
public class Quantity {

	private BigDecimal amount;
	private String unit;

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
