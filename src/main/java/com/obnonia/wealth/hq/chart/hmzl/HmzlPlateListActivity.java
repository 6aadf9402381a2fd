package com.obnonia.wealth.hq.chart.hmzl;

import com.obnonia.wealth.hq.activity.GalleNorListActivity;

/**
 * The black-horse (黑马战略家) plate list. Same page as GalleNorListActivity for its StockCfgInfo.
 */
public class HmzlPlateListActivity extends GalleNorListActivity {
}
