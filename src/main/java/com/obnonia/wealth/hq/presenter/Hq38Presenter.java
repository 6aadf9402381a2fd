package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.hq.view.IHq38View;
import com.gallenor.base.router.hqimpl.StockListData;

/**
 * Hq38: the A/H share comparison list; the view supplies the Hq38Bean.
 */
public class Hq38Presenter extends HqRequestPresenter<IHq38View> {

    public Hq38Presenter(IHq38View view) {
        super(view, 1, 38);
    }

    public void sendRequest() {
        IHq38View view = getView();
        if (view != null) {
            send(view.getRequestBean());
        }
    }

    @Override
    protected void onAnswer(int seq, Object data) {
        IHq38View view = getView();
        if (view != null && seq == childType && data instanceof StockListData) {
            view.showStockList((StockListData) data);
        }
    }
}
