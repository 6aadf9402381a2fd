package com.obnonia.wealth.hq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.app.Fragment;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.utils.QLSpUtils;
import com.obnonia.hstrade.common.widget.TrendLayout;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.activity.QLLandScapeActivity;
import com.obnonia.wealth.hq.chart.KLineMenuManager;
import com.obnonia.wealth.hq.event.Hq10Event;
import com.obnonia.wealth.hq.event.StockChangeEvent;
import com.obnonia.wealth.hq.presenter.Hq33Presenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.text.TextUtils;

/**
 * The intraday trend page (分时) of the stock detail screen, page 0 of QLTrendKLineActivity.
 * It follows the stock the detail page shows (its sticky StockChangeEvent and Hq10Event), asks
 * that stock's intraday trend (Hq33) and draws it with the quote in the trend chart.
 */
public class QlgTrendFragment extends Fragment implements IHq33View {
    private static final String ARG_SOCIAL = "isSocial";
    private static final String ARG_SCROLLED = "isTrendScrolled";

    private boolean isSocial;
    private boolean isTrendScrolled;
    private TrendLayout trendLayout;
    private Hq33Presenter hq33Presenter;
    /** The stock whose trend was asked last, and the latest quote of the page. */
    private int market;
    private String stockCode;
    private StockInfo stockInfo;
    private TrendData trendData;

    /**
     * @param isSocial the page was opened as a plate / index page
     * @param isTrendScrolled the chart was being scrolled when the page was (re)built
     */
    public static QlgTrendFragment newInstance(boolean isSocial, boolean isTrendScrolled) {
        QlgTrendFragment fragment = new QlgTrendFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SOCIAL, isSocial);
        args.putBoolean(ARG_SCROLLED, isTrendScrolled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isSocial = args.getBoolean(ARG_SOCIAL);
            isTrendScrolled = args.getBoolean(ARG_SCROLLED);
        }
        hq33Presenter = new Hq33Presenter(this);
        hq33Presenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The quote page's chart with its landscape switch (the trade pages' StockTrendLayout hides it).
        trendLayout = new TrendLayout(getContext());
        trendLayout.findViewById(R.id.iv_switch_land).setOnClickListener(v -> {
            // as KLineLayout's switch: the K-line period for the landscape chart
            QLSpUtils.getInstance().putInt("kLinePeriod", KLineMenuManager.getInstance().getCycle());
            Intent intent = new Intent(getContext(), QLLandScapeActivity.class);
            intent.putExtra("is_trend_entry", true);
            startActivity(intent);
        });
        return trendLayout;
    }

    /** Registered once the chart is there: the sticky events then reach it at once. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStockChange(StockChangeEvent event) {
        isSocial = event.isSocial;
        requestTrend(event.market, event.stockCode);
    }

    /** The page's quote: the chart's reference price and scale; a new stock's trend is asked. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onQuote(Hq10Event event) {
        if (event.stockInfo == null || TextUtils.isEmpty(event.stockInfo.stockCode)) {
            return;
        }
        stockInfo = event.stockInfo;
        requestTrend(stockInfo.market, stockInfo.stockCode);
        show();
    }

    private void requestTrend(int market, String code) {
        if (TextUtils.isEmpty(code) || market == this.market && TextUtils.equals(code, stockCode)) {
            return;
        }
        this.market = market;
        stockCode = code;
        trendData = null;
        TrendBean bean = new TrendBean();
        bean.market = (byte) market;
        bean.code = code;
        bean.start = 0;
        hq33Presenter.request(bean);
    }

    @Override
    public void onTrendData(TrendData data) {
        if (data == null || data.market != market || !TextUtils.equals(data.code, stockCode)) {
            return;
        }
        trendData = data;
        show();
    }

    /** The chart takes the trend first, then the quote (TrendLayout.setStockInfo). */
    private void show() {
        if (trendLayout == null || trendData == null || stockInfo == null
                || stockInfo.market != market || !TextUtils.equals(stockInfo.stockCode, stockCode)) {
            return;
        }
        trendLayout.updateTrend(trendData, stockInfo);
        trendLayout.setStockInfo(stockInfo);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        hq33Presenter.detach();
        super.onDestroy();
    }
}
