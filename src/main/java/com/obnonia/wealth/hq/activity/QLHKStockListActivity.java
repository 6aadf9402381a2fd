package com.obnonia.wealth.hq.activity;


/**
 * HK stock lists (market -24). Same page as GalleNorListActivity for its StockCfgInfo.
 */
public class QLHKStockListActivity extends GalleNorListActivity {
}
