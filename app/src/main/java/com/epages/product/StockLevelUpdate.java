/*
 * Deprecated XML root element carrying a stock level change; the primitive float defaults to zero
 * when never set.
 */
package com.epages.product;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@Deprecated
public class StockLevelUpdate {
	private float changeStocklevel;

	public float getChangeStocklevel() {
		return changeStocklevel;
	}

	public void setChangeStocklevel(float changeStockLevel) {
		this.changeStocklevel = changeStockLevel;
	}

}
