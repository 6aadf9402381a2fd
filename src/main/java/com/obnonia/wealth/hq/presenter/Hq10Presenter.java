package com.obnonia.wealth.hq.presenter;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq10View;

/**
 * Hq10: the full quote snapshot of one stock. pageId tells the server which detail page asks
 * (101 plate/index page, 102 stock page; the SDK passes its refresh flag).
 */
public class Hq10Presenter extends HqRequestPresenter<IHq10View> {

    /** The page that asked last; its answers are shown as that page's (showStock filters by it). */
    private int pageId;

    public Hq10Presenter(IHq10View view) {
        super(view, 1, 10);
    }

    public void requestHq10(int market, String code, int pageId) {
        request(market, code, null, pageId);
    }

    public void request(int market, String code, int pageId) {
        request(market, code, null, pageId);
    }

    public void request(int market, String code, byte[] fields, int pageId) {
        MDBFNew r = QuoteWire.request();
        r.putInt(QuoteWire.F_MARKET, market);
        r.putString(QuoteWire.F_CODE, code);
        r.putInt(QuoteWire.F_PAGE_ID, pageId);
        this.pageId = pageId;
        // Optional filter of the fields wanted (SDK callers); empty = all.
        r.putString(QuoteWire.F_FIELDS, QuoteWire.join(fields));
        send(r);
    }

    @Override
    protected void onAnswer(int seq, MDBFNew data) {
        IHq10View view = getView();
        if (view == null || seq != childType) {
            return;
        }
        if (data.moveToFirst()) {
            StockInfo stock = QuoteWire.readStock(data);
            // The pages that ask quotes for several purposes take only function 10's stocks.
            stock.setFunction(childType);
            stock.pageId = pageId;
            // a whole snapshot, not only the changed fields (partial/contains false)
            view.showStock(false, stock);
        } else {
            view.showEmpty();
        }
    }

    @Override
    protected void onError(int seq, String message) {
        IHq10View view = getView();
        if (view != null && seq == childType) {
            view.showEmpty();
        }
    }
}
