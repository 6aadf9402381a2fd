/*
 * Requests K-line candles as function 32 from a KLineBean and passes the decoded data to the view
 * with a load-more flag. Both request paths send the same body; only the flag differs.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.wealth.hq.bean.KLineBean;
import com.obnonia.wealth.hq.view.IHq32View;

/**
 * Hq32: K-line candles of a stock and cycle. A request for older candles (loadMore) is answered to the view with fromLoadMore set.
 */
public class Hq32Presenter extends HqRequestPresenter<IHq32View> {

    public Hq32Presenter(IHq32View view) {
        super(view, 1, 32);
    }

    /**
     * Holds the kind of the most recent request only: a plain request sent before an older-candles
     * answer arrives clears it.
     */
    private boolean loadMore = false;

    public void requestKLine(KLineBean bean) {
        loadMore = false;
        send(body(bean));
    }

    public void requestMore(KLineBean bean) {
        loadMore = true;
        send(body(bean));
    }

    private static MDBFNew body(KLineBean bean) {
        MDBFNew r = QuoteWire.request();
        r.putInt(QuoteWire.F_MARKET, bean.market);
        r.putString(QuoteWire.F_CODE, bean.stockCode);
        r.putInt(QuoteWire.F_TYPE, bean.stockType);
        r.putInt(QuoteWire.F_CYCLE, bean.cycle);
        r.putInt(QuoteWire.F_COUNT, bean.count);
        return r;
    }

    @Override
    protected void onAnswer(int seq, MDBFNew data) {
        IHq32View view = getView();
        if (view != null && seq == childType) {
            view.onKLineDataLoaded(loadMore, QuoteWire.readKLine(data));
            // Reset after delivery, so a later answer with no new loadMore request counts as a
            // plain one.
            loadMore = false;
        }
    }
}
