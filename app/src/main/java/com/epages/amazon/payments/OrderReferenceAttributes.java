/*
 * Holds the order total received as input and, under bean validation, requires it to be present
 * and itself valid. It can turn that total into the library's OrderReferenceAttributes.
 */
package com.epages.amazon.payments;

import com.amazonservices.mws.offamazonpayments.model.OrderTotal;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

final class OrderReferenceAttributes {

    @Valid
    @NotNull
    private Amount orderTotal;
    
	public void setOrderTotal(Amount orderTotal) {
		this.orderTotal = orderTotal;
	}

	public Amount getOrderTotal() {
		return this.orderTotal;
	}
	
	/**
	 * Copies the amount and currency strings unchanged, with no parsing. It throws
	 * NullPointerException if no total has been set.
	 */
	public com.amazonservices.mws.offamazonpayments.model.OrderReferenceAttributes convertToAws() {
        String amount = getOrderTotal().getAmount();
        String currency = getOrderTotal().getCurrency();
        OrderTotal orderTotal = new OrderTotal().withAmount(amount)
                .withCurrencyCode(currency);
        return new com.amazonservices.mws.offamazonpayments.model.OrderReferenceAttributes().withOrderTotal(orderTotal);
    }

}
