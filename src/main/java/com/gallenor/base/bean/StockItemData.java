/*
 * Display item for a stock list or grid, with public fields for text, colors, icons, sort keys and
 * selection; only position and sortIndex have setters.
 */
package com.gallenor.base.bean;

public class StockItemData {
    public boolean selected;
    public int itemHeight;
    public int itemWidth;
    public String label;
    /**
     * These defaults mark an unset item: rowType -2, sortIndex and position -1, state 0 and
     * checked false.
     */
    public int rowType = -2;
    public int state = 0;
    public boolean checked = false;
    public int sortIndex = -1;
    public int position = -1;
    public String name;
    public int itemId;
    public String text;
    public int textColor;
    public int bgColor;
    public int color;
    public int trend;
    public int compareState;
    public String value;
    public int fieldId;
    public String flag;
    public String tag;
    public int sortKey;
    public int sortId;
    public int imageResId;
    public int iconRes;

    /**
     * Reads checked, not the separate selected field.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public StockItemData(String name, int itemId) {
        this.name = name;
        this.itemId = itemId;
    }

    public StockItemData() {
    }

}
