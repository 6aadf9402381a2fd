package com.obnonia.wealth.hq.chart.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * BOLL bands of the bars on screen: middle line (moving average of the close) and the upper and
 * lower band. A bar without enough history holds Double.POSITIVE_INFINITY.
 */
public class BOLLInfo {
    public List<Double> upper = new ArrayList<>();
    public List<Double> middle = new ArrayList<>();
    public List<Double> lower = new ArrayList<>();
}
