package com.obnonia.wealth.hq.bean;

/**
 * Parameters of an Hq16 ex-rights request: the stock and the date of its first candle.
 */
public class Hq16Bean {
    public int market;
    public String stockCode;
    public int date;
}
