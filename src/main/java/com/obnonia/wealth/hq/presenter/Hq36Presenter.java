package com.obnonia.wealth.hq.presenter;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq36View;

import java.util.ArrayList;
import java.util.List;

/**
 * Hq36: quotes of a list of stocks (self list names, dictionary check, dish popup).
 */
public class Hq36Presenter extends HqRequestPresenter<IHq36View> {

    public Hq36Presenter(IHq36View view) {
        super(view, 1, 36);
    }

    public static class Hq36Request {
        public List<StockInfo> stocks;
        public List<Integer> fields;
        public int pushType;
    }

    public void request(List<StockInfo> stocks, List<Integer> fields) {
        request(stocks, fields, 0);
    }

    public void request(List<StockInfo> stocks, List<Integer> fields, int pushType) {
        Hq36Request r = new Hq36Request();
        r.stocks = stocks;
        r.fields = fields;
        r.pushType = pushType;
        send(r);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onAnswer(int seq, Object data) {
        IHq36View view = getView();
        if (view != null && seq == childType) {
            view.onStockListLoaded(data instanceof List ? (List<StockInfo>) data : new ArrayList<StockInfo>());
        }
    }
}
