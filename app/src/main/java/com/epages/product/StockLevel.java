/*
 * Deprecated XML root element carrying a single nullable stock level value as a boxed Float.
 */
package com.epages.product;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@Deprecated
public class StockLevel {

	private Float stocklevel;

	public Float getStocklevel() {
		return stocklevel;
	}

	public void setStocklevel(Float stocklevel) {
		this.stocklevel = stocklevel;
	}

}
