package com.gallenor.base.router.hqimpl;

/**
 * What a trend (time-sharing chart) request asks for: the stock (market and code) and where the
 * data starts. Screens name the same request fields differently: code and stockCode, offset,
 * start, startIndex and startPos, type and requestType.
 */
public class TrendBean {
    public byte market;
    public String stockCode;
    public String code;
    public int type;
    public int requestType;
    public int trendType;
    public int offset;
    public int start;
    public int startIndex;
    public int startPos;
    public int historyCount;
    public int period;
    public int flag;
    public int dayIndex;
}
