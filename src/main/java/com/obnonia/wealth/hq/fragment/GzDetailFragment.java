package com.obnonia.wealth.hq.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnonia.wealth.hq.event.Hq10Event;
import com.obnonia.wealth.hq.widget.GzDetailView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A NEEQ (股转) stock page's third page (QLTrendKLineActivity.buildFragments): the NEEQ panel
 * GzDetailView (参考价, best quotes, 成交/未配数量, its 分笔 tab), fed the page's quote.
 */
public class GzDetailFragment extends Fragment {
    private GzDetailView detailView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        detailView = new GzDetailView(getContext());
        return detailView;
    }

    /** Registered once the panel is there: the sticky quote then reaches it at once. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onQuote(Hq10Event event) {
        if (event.stockInfo != null && event.stockInfo.market == 20) {
            detailView.updateQuote(event.stockInfo);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
