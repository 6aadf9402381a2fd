package com.obnonia.wealth.hq.chart;

import com.obnonia.wealth.hq.chart.bean.RSI;

import java.util.ArrayList;
import java.util.List;

/**
 * RSI(6) and RSI(12) of the bars on screen with their value range.
 */
public class RSIDraw {
    public List<RSI> rsi6List = new ArrayList<>();
    public List<RSI> rsi12List = new ArrayList<>();
    public float maxValue;
    public float minValue;
}
