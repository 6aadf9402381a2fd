package com.obnonia.wealth.hq.bean;

import com.gallenor.base.bean.StockItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Column layout of a quote list: field ids/codes, head titles and which fields are pushed.
 */
public class HVScrollFiledInfo {
    public List<Integer> fieldIds = new ArrayList<>();
    public byte[] fieldCodes;
    public byte[] pushFields;
    public List<String> headList = new ArrayList<>();
    public List<StockItemData> headGroupData = new ArrayList<>();
    public List<StockItemData> fieldItems = new ArrayList<>();
    public int flags;
}
