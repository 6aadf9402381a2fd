package com.obnonia.wealth.hq.presenter;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.gallenor.base.router.hqimpl.IHq11View;


/**
 * Hq11: code / pinyin search on the quote server, optionally limited to some markets.
 */
public class Hq11Presenter extends HqRequestPresenter<IHq11View> {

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
        MDBFNew r = QuoteWire.request();
        r.putString(QuoteWire.F_KEYWORD, keyword);
        // Also search the funds/bonds some brokers show (broker 103).
        r.putInt(QuoteWire.F_FLAG, extended ? 1 : 0);
        send(r);
    }

    public void searchCodeInMarkets(String keyword, byte[] markets) {
        MDBFNew r = QuoteWire.request();
        r.putString(QuoteWire.F_KEYWORD, keyword);
        // Markets to search in; empty = all.
        r.putString(QuoteWire.F_MARKET, QuoteWire.join(markets));
        send(r);
    }

    @Override
    protected void onAnswer(int seq, MDBFNew data) {
        IHq11View view = getView();
        if (view == null || seq != childType) {
            return;
        }
        view.showStockList(QuoteWire.readStockList(data).stockList);
    }
}
