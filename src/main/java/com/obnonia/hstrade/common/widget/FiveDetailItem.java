/*
 * A plain holder with public fields for a stock data object, a label, a price string, a count and
 * a volume, and no logic.
 */
package com.obnonia.hstrade.common.widget;

import com.gallenor.base.bean.StockItemData;

public class FiveDetailItem {

	public StockItemData stockData;
	public String label;
	public String price;
	public int count;
	public int volume;

}
