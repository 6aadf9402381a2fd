package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.widget.HKTipView;
import com.obnonia.wealth.hq.widget.RankExpangListView;

public class HKFragment_ViewBinding implements Unbinder {

    private HKFragment target;

    @UiThread
    public HKFragment_ViewBinding(final HKFragment target, View source) {
        this.target = target;

        View view;
        target.mRankExListView = Utils.findRequiredViewAsType(source, R.id.hq_rank_exlistview, "field 'mRankExListView'", RankExpangListView.class);
        target.tipYanshi = Utils.findRequiredViewAsType(source, R.id.tip_yanshi, "field 'tipYanshi'", HKTipView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HKFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRankExListView = null;
        target.tipYanshi = null;
    }
}
