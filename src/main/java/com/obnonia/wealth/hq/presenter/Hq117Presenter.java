package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.view.IHq117View;
import com.gallenor.base.router.hqimpl.StockListData;

/**
 * Hq117: the stocks of a list group (self-selected groups, HK rank groups).
 */
public class Hq117Presenter extends HqRequestPresenter<IHq117View> {

    public Hq117Presenter(IHq117View view) {
        super(view, 1, 117);
    }

    public void sendRequest(Hq117Bean bean) {
        send(bean);
    }

    @Override
    protected void onAnswer(int seq, Object data) {
        IHq117View view = getView();
        if (view != null && seq == childType && data instanceof StockListData) {
            view.onHq117Data((StockListData) data);
        }
    }
}
