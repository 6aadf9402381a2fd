package com.obnonia.wealth.hq.bean;

import com.gallenor.base.bean.StockItemData;

/**
 * A cell of the dish popup grid: its label, the quote field it shows (fieldIndex; negative for
 * the pledged-repo rows, itemType) and the text and colour shown.
 */
public class DishGridInfo {
    public String title;
    public String label;
    public int fieldIndex;
    public int itemType;
    public StockItemData displayValue = new StockItemData();
}
