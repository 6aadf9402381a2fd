package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.hq.bean.RankBean;
import com.obnonia.wealth.hq.view.IHq17View;
import com.gallenor.base.router.hqimpl.StockListData;

/**
 * Hq17: a ranking of a market (RankBean), e.g. the rise/fall list or a field's top stocks.
 */
public class Hq17Presenter extends HqRequestPresenter<IHq17View> {

    public Hq17Presenter(IHq17View view) {
        super(view, 1, 17);
    }

    public static class Hq17Request {
        public RankBean rank;
        /**
         * How the server keeps the list fresh (callers pass 5); 0 = answer once.
         */
        public int pushType;
    }

    public void requestRankData(RankBean bean, int pushType) {
        Hq17Request r = new Hq17Request();
        r.rank = bean;
        r.pushType = pushType;
        send(r);
    }

    public void requestRank(RankBean bean, int pushType) {
        requestRankData(bean, pushType);
    }

    public void sendRequest(RankBean bean) {
        requestRankData(bean, 0);
    }

    @Override
    protected void onAnswer(int seq, Object data) {
        IHq17View view = getView();
        if (view != null && seq == childType && data instanceof StockListData) {
            view.onStockData((StockListData) data);
        }
    }
}
