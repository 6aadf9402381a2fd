/*
 * Requests the after-hours trend of a stock as function 4 or 48 and passes the decoded TrendData
 * to the view. Both requests share one body built from market, code and start. onAnswer and
 * onError accept only sequence 4 or 48, so answers of other functions that reach this presenter
 * are ignored.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.gallenor.base.router.hqimpl.IHq0448View;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;

/**
 * Hq04 / Hq48: the after-hours (盘后定价) trend of a STAR (04) or ChiNext (48) stock.
 */
public class Hq0448Presenter extends HqRequestPresenter<IHq0448View> {

    public Hq0448Presenter(IHq0448View view) {
        super(view, 1, 4);
    }

    public static final int REQUEST_KCB = 4;
    public static final int REQUEST_CYB = 48;

    public void request04(TrendBean bean) {
        sendAs(REQUEST_KCB, body(bean));
    }

    public void request48(TrendBean bean) {
        sendAs(REQUEST_CYB, body(bean));
    }

    private static MDBFNew body(TrendBean bean) {
        MDBFNew r = QuoteWire.request();
        r.putInt(QuoteWire.F_MARKET, bean.market);
        // code wins when it is set; stockCode is used only when code is null.
        r.putString(QuoteWire.F_CODE, bean.code != null ? bean.code : bean.stockCode);
        r.putInt(QuoteWire.F_START, bean.start);
        return r;
    }

    @Override
    protected void onAnswer(int seq, MDBFNew data) {
        IHq0448View view = getView();
        if (view == null || (seq != REQUEST_KCB && seq != REQUEST_CYB)) {
            return;
        }
        // Both the 04 and 48 answers are tagged 48 below, so a view cannot tell them apart by
        // function.
        TrendData trend = QuoteWire.readTrend(data);
        // After-hours data extends a trend: kind 48 (the self list takes only that kind).
        trend.setFunction(REQUEST_CYB);
        view.showTrend(trend);
    }

    @Override
    protected void onError(int seq, String message) {
        IHq0448View view = getView();
        if (view != null && (seq == REQUEST_KCB || seq == REQUEST_CYB)) {
            view.showTrendError(message);
        }
    }
}
