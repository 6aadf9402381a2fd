package com.gallenor.base.router.hqimpl;

import java.util.ArrayList;

/**
 * A trend (time-sharing chart) answer: the stock, the function that produced it (33 for the
 * intraday trend, 48 and 104 for appended data, 94 ...) and its points.
 * The screens read the points as trendInfos, infoList, trendList or infos: all four name one
 * list (fill it; assigning another list to one name would part it from the others). The
 * function number is read as type, requestType, dataType, funcId, requestId,
 * functionId, funcType, productType or msgType: setFunction sets them all.
 */
public class TrendData {
    public byte market;
    public String stockCode;
    public String code;
    public String name;

    public int type;
    public int requestType;
    public int dataType;
    public int funcId;
    public int requestId;
    public int functionId;
    public int funcType;
    public int productType;
    public int msgType;

    public ArrayList<TrendInfo> trendInfos = new ArrayList<>();
    public ArrayList<TrendInfo> infoList = trendInfos;
    public ArrayList<TrendInfo> trendList = trendInfos;
    public ArrayList<TrendInfo> infos = trendInfos;

    /** Sets the function number under every name the screens read it by. */
    public void setFunction(int function) {
        type = function;
        requestType = function;
        dataType = function;
        funcId = function;
        requestId = function;
        functionId = function;
        funcType = function;
        productType = function;
        msgType = function;
    }

    /** Sets the stock code under both names. */
    public void setCode(String stockCode) {
        this.stockCode = stockCode;
        this.code = stockCode;
    }
}
