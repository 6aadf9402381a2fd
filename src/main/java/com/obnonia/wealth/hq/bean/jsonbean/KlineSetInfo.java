package com.obnonia.wealth.hq.bean.jsonbean;

import java.util.List;

/**
 * Moving-average settings of one K-line cycle (hq.cfg [均线设置] cN = name,period,total,day|open,...),
 * stored as JSON in SharedPreferences "kline_set".
 */
public class KlineSetInfo {
    public String name;
    /** The K-line cycle the settings belong to. */
    public int kPeriod;
    /** Number of averages in averageInfos. */
    public int totalNum;
    public List<AverageInfo> averageInfos;

    /** One moving average: its length in bars, whether it is shown, and its line colour. */
    public static class AverageInfo {
        public int dayPeriod;
        public boolean isOpen;
        public int klineColor;
    }
}
