package com.obnonia.wealth.hq.activity;

import android.app.Activity;
import android.os.Bundle;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.QLSpUtils;
import com.obnonia.wealth.hq.bean.KLineBean;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.event.Hq10Event;
import com.obnonia.wealth.hq.widget.QLNewKLineLayout;
import com.obnonia.wealth.manager.KLineDataManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The K-line chart across the whole landscape screen: the series the stock page holds
 * (KLineDataManager) in the period the page saved under "kLinePeriod", with the page's indicator
 * selections. Extra "is_trend_entry" tells whether it was opened from the intraday chart; both
 * entries show the K-line chart.
 */
public class QLLandScapeActivity extends Activity {

    private QLNewKLineLayout kLineLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kLineLayout = new QLNewKLineLayout(this);
        setContentView(kLineLayout);

        KLineDataManager dataManager = KLineDataManager.getInstance();
        KLineBean request = dataManager.getLastRequest();
        KLineData data = dataManager.getDisplayData();
        if (request == null || data == null) {
            finish();
            return;
        }
        // the stock page's quote (its price digits, volume unit), as the page's chart has it
        Hq10Event quote = EventBus.getDefault().getStickyEvent(Hq10Event.class);
        StockInfo stockInfo = quote != null && quote.stockInfo != null ? quote.stockInfo : new StockInfo();
        stockInfo.stockCode = request.stockCode;
        stockInfo.market = (byte) request.market;
        stockInfo.stockType = request.stockType;
        kLineLayout.setStockInfo(stockInfo);
        kLineLayout.setMarket(request.market);
        kLineLayout.setkLinePeriod((byte) QLSpUtils.getInstance().getInt("kLinePeriod", 1));
        kLineLayout.setAllIndic();
        kLineLayout.setKLineData(data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        kLineLayout.onShow();
    }
}
