/*
 * Wraps a list of CustomAttribute values as a JAXB root element, exposed as the items property.
 */
package com.epages.product;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public final class CustomAttributes {

	private List<CustomAttribute> items;

	public List<CustomAttribute> getItems() {
		return items;
	}

	public void setItems(List<CustomAttribute> items) {
		this.items = items;
	}
}
