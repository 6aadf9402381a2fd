package com.obnonia.wealth.hq.bean;

/**
 * A stock list page to open: its title and which market/type to rank by which field.
 */
public class StockCfgInfo implements java.io.Serializable {
    public String title;
    public int market;
    public int type;
    public int subType;
    public int sortField;
    /**
     * 1 = ascending, 2 = descending.
     */
    public int sortOrder;
}
