/*
 * Contract for building a Quantity from an amount and a unit identifier, localized by locale.
 */
package com.epages.quantity;

import java.math.BigDecimal;
import java.util.Locale;

public interface QuantityService {

	public Quantity create(BigDecimal amount, String unitGuid, Locale locale);

	public Quantity create(Float amount, String unitGuid, Locale locale);

}
