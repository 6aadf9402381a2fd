package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.hq.bean.CqData;
import com.obnonia.wealth.hq.bean.Hq16Bean;
import com.obnonia.wealth.hq.view.IHq16View;

/**
 * Hq16: the ex-rights (除权) data of a stock from the date of its first candle on.
 */
public class Hq16Presenter extends HqRequestPresenter<IHq16View> {

    public Hq16Presenter(IHq16View view) {
        super(view, 1, 16);
    }

    public void requestCqData(Hq16Bean bean) {
        send(bean);
    }

    @Override
    protected void onAnswer(int seq, Object data) {
        IHq16View view = getView();
        if (view != null && seq == childType && data instanceof CqData) {
            view.onCqDataLoaded((CqData) data);
        }
    }
}
