package com.obnonia.wealth.hq.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a horizontally scrolling quote list: rows from startIndex, totalNum rows in all.
 */
public class HvListData {
    public List<ScrollFiledItem> items = new ArrayList<>();
    public int rows;
    public int rowCount;
    public int startIndex;
    public int totalNum;
}
