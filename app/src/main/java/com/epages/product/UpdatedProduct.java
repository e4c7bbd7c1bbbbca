/*
 * Pairs a product's details with the time that product was last updated, for XML or JSON binding.
 */
package com.epages.product;

import com.epages.commons.time.LocalDateTimeAdapter;

import java.time.LocalDateTime;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class UpdatedProduct {

	private ProductDetailsApi item;

	private LocalDateTime lastUpdated;

	public ProductDetailsApi getItem() {
		return item;
	}

	public void setItem(ProductDetailsApi item) {
		this.item = item;
	}

	/**
	 * The adapter converts the LocalDateTime to and from its text form during binding, so the
	 * timestamp can be marshalled.
	 */
	@XmlJavaTypeAdapter(LocalDateTimeAdapter.class)
	public LocalDateTime getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(LocalDateTime lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

}
