package com.obnonia.wealth.hq.chart.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * DMI lines of the bars on screen: +DI, -DI, ADX and ADXR, with their value range. A point
 * without a value holds -1.
 */
public class DMInfo {
    public List<Float> di1List = new ArrayList<>();
    public List<Float> di2List = new ArrayList<>();
    public List<Float> adxList = new ArrayList<>();
    public List<Float> adxrList = new ArrayList<>();
    public float maxValue;
    public float minValue;
}
