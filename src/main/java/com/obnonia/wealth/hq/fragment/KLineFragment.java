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
 * The K-line page (K线) of the stock detail screen, page 1 of QLTrendKLineActivity when the
 * "isNewHqFragment" switch is off. It follows the stock the detail page switches to.
 */
public class KLineFragment extends Fragment {
    private TextView tvStock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tvStock = new TextView(getContext());
        tvStock.setGravity(Gravity.CENTER);
        tvStock.setText("K线");
        return tvStock;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockChange(StockChangeEvent event) {
        if (tvStock != null) {
            tvStock.setText("K线 " + event.stockName + " " + event.stockCode);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
