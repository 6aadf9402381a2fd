package com.obnonia.wealth.hq.activity;


/**
 * HK stock lists (the HK tab's rankings, sub type -24). Same page as GalleNorListActivity for its
 * StockCfgInfo, ranking the HK market (3).
 */
public class QLHKStockListActivity extends GalleNorListActivity {
    @Override
    protected int market() {
        return 3;
    }
}
