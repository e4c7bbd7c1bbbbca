package com.epages.product;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@Deprecated
public class StockLevel {

	private float stocklevel;

	public float getStocklevel() {
		return stocklevel;
	}

	public void setStocklevel(float stocklevel) {
		this.stocklevel = stocklevel;
	}

}
