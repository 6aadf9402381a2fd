package com.obnonia.wealth.hq.presenter;

import com.gallenor.base.router.hqimpl.IHq0448View;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;

/**
 * Hq04 / Hq48: the after-hours (盘后定价) trend of a STAR (04) or ChiNext (48) stock.
 */
public class Hq0448Presenter extends HqRequestPresenter<IHq0448View> {

    public Hq0448Presenter(IHq0448View view) {
        super(view, 1, 4);
    }

    public static final int REQUEST_KCB = 4;
    public static final int REQUEST_CYB = 48;

    public void request04(TrendBean bean) {
        sendAs(REQUEST_KCB, bean);
    }

    public void request48(TrendBean bean) {
        sendAs(REQUEST_CYB, bean);
    }

    @Override
    protected void onAnswer(int seq, Object data) {
        IHq0448View view = getView();
        if (view == null || (seq != REQUEST_KCB && seq != REQUEST_CYB)) {
            return;
        }
        if (data instanceof TrendData) {
            view.showTrend((TrendData) data);
        }
    }

    @Override
    protected void onError(int seq, String message) {
        IHq0448View view = getView();
        if (view != null && (seq == REQUEST_KCB || seq == REQUEST_CYB)) {
            view.showError3(message);
        }
    }
}
