package com.obnonia.wealth.hq.activity;


/**
 * The 封停 (trading halt) list (type 103). Same page as GalleNorListActivity for its StockCfgInfo.
 */
public class QlgFtActivity extends GalleNorListActivity {
}
