/*
 * Sends quote request 36 of module 1 as one record-set row per stock, each row carrying the
 * market, code, comma-joined field ids and push type. When an answer with this request's sequence
 * arrives, every row with a code is parsed and the list goes to the view.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq36View;

import java.util.List;

/**
 * Hq36: quotes of a list of stocks (self list names, dictionary check, dish popup).
 */
public class Hq36Presenter extends HqRequestPresenter<IHq36View> {

    public Hq36Presenter(IHq36View view) {
        super(view, 1, 36);
    }

    public void request(List<StockInfo> stocks, List<Integer> fields) {
        // Push type 0 is used when the caller gives none.
        request(stocks, fields, 0);
    }

    public void request(List<StockInfo> stocks, List<Integer> fields, int pushType) {
        MDBFNew r = new MDBFNew();
        // An empty stock list sends a record set with no rows.
        for (StockInfo s : stocks) {
            r.addRecord();
            r.putInt(QuoteWire.F_MARKET, s.market);
            r.putString(QuoteWire.F_CODE, s.stockCode);
            r.putString(QuoteWire.F_FIELDS, QuoteWire.join(fields));
            r.putInt(QuoteWire.F_PUSH, pushType);
        }
        send(r);
    }

    @Override
    protected void onAnswer(int seq, MDBFNew data) {
        IHq36View view = getView();
        if (view != null && seq == childType) {
            view.showStockInfos(QuoteWire.readStockList(data).stockList);
        }
    }
}
