package com.obnonia.wealth.hq.stockpool;

import com.obnonia.wealth.hq.activity.HSStockPoolActivity;

/**
 * The stock pool for accounts with right 131 (沪深股票池, extra is_hushen_stockpool true) or 134:
 * the pool list of HSStockPoolActivity.
 */
public class QlgStockPoolActivity extends HSStockPoolActivity {
}
