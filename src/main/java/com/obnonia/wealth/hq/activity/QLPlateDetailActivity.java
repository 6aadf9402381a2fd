/*
 * Trend and K-line screen whose isSocial hook always returns true.
 */
package com.obnonia.wealth.hq.activity;

public class QLPlateDetailActivity extends QLTrendKLineActivity {

    @Override
    protected boolean isSocial() {
        return true;
    }
}
