package com.obnonia.wealth.hq.presenter;

import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;

import java.util.List;

/**
 * Hq33: the intraday trend of a stock (self list mini trend msgType 93, holdings grid, SDK).
 */
public class Hq33Presenter extends HqRequestPresenter<IHq33View> {

    public Hq33Presenter(IHq33View view) {
        super(view, 1, 33);
    }

    public static class Hq33Request {
        public TrendBean trend;
        public List<?> stocks;
        /**
         * Echoed in the answer's TrendData.msgType, so a page can tell its own answers apart.
         */
        public int msgType;
    }

    public void request(TrendBean bean) {
        requestTrend(bean, 0);
    }

    public void requestTrend(TrendBean bean, int msgType) {
        Hq33Request r = new Hq33Request();
        r.trend = bean;
        r.msgType = msgType;
        send(r);
    }

    /**
     * Trends of several stocks (holdings grid).
     */
    public void requestTrend(List<?> stocks) {
        Hq33Request r = new Hq33Request();
        r.stocks = stocks;
        send(r);
    }

    @Override
    protected void onAnswer(int seq, Object data) {
        IHq33View view = getView();
        if (view != null && seq == childType && data instanceof TrendData) {
            view.showTrendData((TrendData) data);
        }
    }
}
