package com.obnonia.wealth.hq.chart;

import com.obnonia.wealth.hq.chart.bean.KDJ;

import java.util.ArrayList;
import java.util.List;

/**
 * KDJ values of the bars on screen with their value range.
 */
public class KDJDraw {
    public List<KDJ> kdjList = new ArrayList<>();
    public float maxValue;
    public float minValue;
}
