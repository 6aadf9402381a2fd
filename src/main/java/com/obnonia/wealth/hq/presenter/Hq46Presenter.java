package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.hq.bean.Hq46Bean;
import com.obnonia.wealth.hq.view.IHq46View;

/**
 * Hq46: the status flags of one stock (suspension, STAR/ChiNext marks).
 */
public class Hq46Presenter extends HqRequestPresenter<IHq46View> {

    public Hq46Presenter(IHq46View view) {
        super(view, 1, 46);
    }

    public static class Hq46Request {
        public String stockCode;
        public int market;
    }

    public void request(String stockCode, int market) {
        Hq46Request r = new Hq46Request();
        r.stockCode = stockCode;
        r.market = market;
        send(r);
    }

    @Override
    protected void onAnswer(int seq, Object data) {
        IHq46View view = getView();
        if (view != null && seq == childType && data instanceof Hq46Bean) {
            view.onHq46Loaded((Hq46Bean) data, false);
        }
    }
}
