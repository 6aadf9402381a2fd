package com.obnonia.wealth.hq.chart.jcxf;

/**
 * A 决策先锋 indicator (indic) is in its trial period: the K-line page shows the days left.
 */
public class JcxfTipEvent {
    public int indic;

    public JcxfTipEvent(int indic) {
        this.indic = indic;
    }
}
