package com.obnonia.wealth.hq.dict;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.wealth.hq.presenter.HqRequestPresenter;
import com.obnonia.wealth.hq.presenter.QuoteWire;

/**
 * Hq05: a market's whole stock dictionary in one answer.
 */
public class Hq05Presenter extends HqRequestPresenter<IDictCallback> {

    public Hq05Presenter(IDictCallback callback) {
        super(callback, 1, 5);
        // a listener, not a screen: nothing else holds it (SqlStockDictManager makes it inline), so
        // held weakly it could be collected mid-download and the markets after it never asked
        setStrongRef(callback, true);
    }

    public void requestDict(Hq05Bean bean) {
        MDBFNew r = QuoteWire.request();
        r.putInt(QuoteWire.F_MARKET, bean.market);
        r.putInt(QuoteWire.F_TYPE, bean.dataType);
        r.putInt(QuoteWire.F_FLAG, bean.flag);
        r.putString(QuoteWire.F_MD5, bean.md5Flag);
        r.putString(QuoteWire.F_FIELDS, QuoteWire.join(bean.fields));
        if (!send(r)) {
            IDictCallback callback = getView();
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    @Override
    protected void onAnswer(int seq, MDBFNew data) {
        IDictCallback callback = getView();
        if (callback != null && seq == childType) {
            callback.onDictResult(Hq105Presenter.readDict(data));
        }
    }

    @Override
    protected void onError(int seq, String message) {
        IDictCallback callback = getView();
        if (callback != null && seq == childType) {
            callback.onFailed();
        }
    }
}
