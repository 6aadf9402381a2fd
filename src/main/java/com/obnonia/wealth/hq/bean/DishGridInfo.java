package com.obnonia.wealth.hq.bean;

/**
 * A cell of the dish popup grid.
 */
public class DishGridInfo {
    public String title;
    public String label;
    public String value;
    public String displayValue;
    public int fieldIndex;
    public int itemType;
}
