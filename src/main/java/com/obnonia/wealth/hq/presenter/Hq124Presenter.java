package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.view.IHq124View;
import com.gallenor.base.router.hqimpl.StockListData;

/**
 * Hq124: the stocks of an HK rank group.
 */
public class Hq124Presenter extends HqRequestPresenter<IHq124View> {

    public Hq124Presenter(IHq124View view) {
        super(view, 1, 124);
    }

    public void sendRequest(Hq117Bean bean) {
        send(bean);
    }

    @Override
    protected void onAnswer(int seq, Object data) {
        IHq124View view = getView();
        if (view != null && seq == childType && data instanceof StockListData) {
            view.onHq124Data((StockListData) data);
        }
    }
}
