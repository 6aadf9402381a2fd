package com.obnonia.wealth.hq.presenter;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.wealth.hq.bean.HKRankBean;
import com.obnonia.wealth.hq.view.IHq24View;
import com.gallenor.base.router.hqimpl.StockListData;

/**
 * Hq24: constituents of a plate or index (HKRankBean.requestType 0) or its component stocks (1).
 */
public class Hq24Presenter extends HqRequestPresenter<IHq24View> {

    /**
     * Requests sent and not yet answered: every page's [1,24] answers reach each registered view,
     * which takes only those to its own requests.
     */
    private int asked;

    public Hq24Presenter(IHq24View view) {
        super(view, 1, 24);
    }

    /**
     * requestType 0 = constituents of a plate or index, 1 = its component stocks.
     */
    public void requestRankList(HKRankBean bean) {
        MDBFNew r = QuoteWire.request();
        r.putInt(QuoteWire.F_MARKET, bean.market);
        r.putString(QuoteWire.F_CODE, bean.code);
        r.putInt(QuoteWire.F_REQUEST_TYPE, bean.requestType);
        r.putInt(QuoteWire.F_SORT_FIELD, bean.sortType);
        r.putInt(QuoteWire.F_START, bean.start + bean.startPos);
        r.putInt(QuoteWire.F_COUNT, Math.max(bean.count, bean.reqNum));
        r.putString(QuoteWire.F_FIELDS, QuoteWire.join(bean.fields));
        if (send(r)) {
            asked++;
        }
    }

    public void sendRequest() {
        IHq24View view = getView();
        if (view != null) {
            requestRankList(view.getHKRankBean());
        }
    }

    @Override
    protected void onAnswer(int seq, MDBFNew data) {
        IHq24View view = getView();
        if (view != null && seq == childType && asked > 0) {
            asked--;
            view.onStockListLoaded(QuoteWire.readStockList(data));
        }
    }
}
