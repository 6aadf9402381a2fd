package com.obnonia.wealth.hq.chart.hmzl;

import com.obnonia.wealth.hq.activity.GalleNorListActivity;

/**
 * The black-horse (黑马战略家) stock pool list. Same page as GalleNorListActivity for its StockCfgInfo.
 */
public class HmzlStockPoolListActivity extends GalleNorListActivity {
}
