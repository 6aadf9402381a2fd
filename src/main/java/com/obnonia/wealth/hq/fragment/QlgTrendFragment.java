package com.obnonia.wealth.hq.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.obnonia.wealth.hq.event.StockChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The intraday trend page (分时) of the stock detail screen, page 0 of QLTrendKLineActivity.
 * It follows the stock the detail page switches to (StockChangeEvent).
 */
public class QlgTrendFragment extends Fragment {
    private static final String ARG_SOCIAL = "isSocial";
    private static final String ARG_SCROLLED = "isTrendScrolled";

    private boolean isSocial;
    private boolean isTrendScrolled;
    private TextView tvStock;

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
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tvStock = new TextView(getContext());
        tvStock.setGravity(Gravity.CENTER);
        tvStock.setText("分时");
        return tvStock;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockChange(StockChangeEvent event) {
        isSocial = event.isSocial;
        if (tvStock != null) {
            tvStock.setText("分时 " + event.stockName + " " + event.stockCode);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
