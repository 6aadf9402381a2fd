/*
 * Describes one trade query screen: title, main and child function ids, column count, enabled
 * flag, sort type, market name, stock items, column indexes, and column names keyed by int.
 */
package com.obnonia.hstrade.trade.bean;

import android.util.SparseArray;

import com.gallenor.base.bean.StockItemData;

import java.util.ArrayList;
import java.util.List;

public class TradeQueryConfigBean {
    public String title;
    public int funcMainId;
    public int funcChildId;
    public int columnCount;
    public boolean isEnabled;
    public int sortType;
    public String marketName;

    public List<StockItemData> stockItems = new ArrayList<>();
    public List<Integer> columnIndexes = new ArrayList<>();
    public SparseArray<String> columnNames = new SparseArray<>();

}
