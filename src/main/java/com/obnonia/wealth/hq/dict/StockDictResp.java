package com.obnonia.wealth.hq.dict;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of Hq05 / Hq105: a market's dictionary and its md5 (empty list = unchanged).
 */
public class StockDictResp {
    public int market;
    public String md5Flag = "";
    public List<StockDictItem> mDictList = new ArrayList<>();
}
