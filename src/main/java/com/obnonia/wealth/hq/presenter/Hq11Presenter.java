package com.obnonia.wealth.hq.presenter;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq11View;

import java.util.ArrayList;
import java.util.List;

/**
 * Hq11: code / pinyin search on the quote server, optionally limited to some markets.
 */
public class Hq11Presenter extends HqRequestPresenter<IHq11View> {

    public static class Hq11Request {
        public String keyword;
        /**
         * Markets to search in; null or empty = all.
         */
        public byte[] markets;
        /**
         * Also search the funds/bonds a broker shows (brokers 103: true).
         */
        public boolean extended;
    }

    public Hq11Presenter(IHq11View view) {
        super(view, 1, 11);
    }

    public void request(String keyword, byte[] markets) {
        searchCodeInMarkets(keyword, markets);
    }

    public void search(String keyword, boolean extended) {
        searchCode(keyword, extended);
    }

    public void searchCode(String keyword, boolean extended) {
        Hq11Request r = new Hq11Request();
        r.keyword = keyword;
        r.extended = extended;
        send(r);
    }

    public void searchCodeInMarkets(String keyword, byte[] markets) {
        Hq11Request r = new Hq11Request();
        r.keyword = keyword;
        r.markets = markets;
        send(r);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onAnswer(int seq, Object data) {
        IHq11View view = getView();
        if (view == null || seq != childType) {
            return;
        }
        view.showStockList(data instanceof List ? (List<StockInfo>) data : new ArrayList<StockInfo>());
    }
}
