/*
 * Sends one record per self-selected stock with its market, code and the sort list, and passes the
 * answer to the view as StockListData.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.gallenor.base.router.hqimpl.IHq12View;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.StockListData;

import java.util.List;

/**
 * Hq12: quotes of the self-selected stocks in a sort order (SDK).
 */
public class Hq12Presenter extends HqRequestPresenter<IHq12View> {

    public Hq12Presenter(IHq12View view) {
        super(view, 1, 12);
    }

    public void request(List<SelfStockInfo> stocks, List<Integer> sortInfo) {
        // Each stock adds its own record to a fresh MDBFNew, so an empty list sends a body with no
        // records.
        MDBFNew r = new MDBFNew();
        for (SelfStockInfo s : stocks) {
            r.addRecord();
            r.putInt(QuoteWire.F_MARKET, s.market);
            r.putString(QuoteWire.F_CODE, s.code);
            // The same joined sort list is repeated on every record.
            r.putString(QuoteWire.F_SORT_FIELD, QuoteWire.join(sortInfo));
        }
        send(r);
    }

    @Override
    protected void onAnswer(int seq, MDBFNew data) {
        IHq12View view = getView();
        if (view != null && seq == childType) {
            view.onStockListData(QuoteWire.readStockList(data));
        }
    }
}
