package com.obnonia.wealth.hq.bean;

import com.gallenor.base.bean.StockItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a quote list: the stock and its column values.
 */
public class ScrollFiledItem {
    public String code;
    public int market;
    public int type;
    public List<StockItemData> dataList = new ArrayList<>();
    public List<StockItemData> fieldDataList = new ArrayList<>();
    public String leftMark = "";
    public String rightMark = "";
    public String nameSuffix = "";
    public boolean showFlag;
    public boolean specialFlag;
    public boolean cdrTag;
}
