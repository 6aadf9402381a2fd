package com.obnonia.wealth.hq.chart.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * DDX of the bars on screen: the DDX bar (xList) and its three averages (x1List..x3List), with the
 * value range of all four.
 */
public class DDXInfo {
    public List<Float> xList = new ArrayList<>();
    public List<Float> x1List = new ArrayList<>();
    public List<Float> x2List = new ArrayList<>();
    public List<Float> x3List = new ArrayList<>();
    public float maxValue;
    public float minValue;
}
