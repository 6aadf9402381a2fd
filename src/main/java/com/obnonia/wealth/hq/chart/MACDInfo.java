package com.obnonia.wealth.hq.chart;

import com.obnonia.wealth.hq.chart.bean.MACD;

import java.util.ArrayList;
import java.util.List;

/**
 * MACD values of the bars on screen. startIndex is the absolute index of the first one; the range
 * is symmetric around 0 (minValue = -maxValue).
 */
public class MACDInfo {
    public int startIndex;
    public List<MACD> macdList = new ArrayList<>();
    public float maxValue;
    public float minValue;
}
