package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.hq.bean.HKRankBean;
import com.obnonia.wealth.hq.view.IHq24View;
import com.gallenor.base.router.hqimpl.StockListData;

/**
 * Hq24: constituents of a plate or index (HKRankBean.requestType 0) or its component stocks (1).
 */
public class Hq24Presenter extends HqRequestPresenter<IHq24View> {

    public Hq24Presenter(IHq24View view) {
        super(view, 1, 24);
    }

    public void requestRankList(HKRankBean bean) {
        send(bean);
    }

    public void sendRequest() {
        IHq24View view = getView();
        if (view != null) {
            send(view.getHKRankBean());
        }
    }

    @Override
    protected void onAnswer(int seq, Object data) {
        IHq24View view = getView();
        if (view != null && seq == childType && data instanceof StockListData) {
            view.onStockListLoaded((StockListData) data);
        }
    }
}
