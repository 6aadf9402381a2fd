package com.gallenor.base.router.hqimpl;

import com.gallenor.base.bean.StockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a stock list answer: the stocks from startPos on, out of totalNum.
 * The screens read the stocks as stockList, stockInfoList or stockInfos: all three name one
 * list (fill it, do not assign another); startPos and startIndex, totalNum and totalCount carry
 * the same numbers.
 */
public class StockListData {
    public int type;
    public int funcId;
    public int kind;
    public int listType;
    public int subType;
    public int mainNo;
    public int childNo;
    public int mainCmd;
    public int subCmd;
    public boolean isUpdate;

    public int startPos;
    public int startIndex;
    public int totalNum;
    public int totalCount;
    public int rowCount;

    public List<StockInfo> stockList = new ArrayList<>();
    public List<StockInfo> stockInfoList = stockList;
    public List<StockInfo> stockInfos = stockList;
    public List<StockInfoAH> ahList = new ArrayList<>();
}
