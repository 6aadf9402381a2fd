/*
 * Requests the status of one stock by code and market, and turns the answer's first row into an
 * Hq46Bean for the view.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.wealth.hq.bean.Hq46Bean;
import com.obnonia.wealth.hq.view.IHq46View;

/**
 * Hq46: the status flags of one stock (suspension, STAR/ChiNext marks).
 */
public class Hq46Presenter extends HqRequestPresenter<IHq46View> {

    public Hq46Presenter(IHq46View view) {
        super(view, 1, 46);
    }

    public void request(String stockCode, int market) {
        MDBFNew r = QuoteWire.request();
        r.putString(QuoteWire.F_CODE, stockCode);
        r.putInt(QuoteWire.F_MARKET, market);
        send(r);
    }

    @Override
    protected void onAnswer(int seq, MDBFNew data) {
        IHq46View view = getView();
        if (view != null && seq == childType) {
            // F_FLAG holds the three status characters, F_MESSAGE the status text.
            Hq46Bean bean = new Hq46Bean();
            // An empty answer still hands the view a new bean with default fields.
            if (data.moveToFirst()) {
                // The three padding spaces make sure charAt(0..2) always exist; for example, "S"
                // becomes "S   ", which gives 'S', ' ' and ' '.
                String flags = data.getString(QuoteWire.F_FLAG) + "   ";
                bean.firstChar = flags.charAt(0);
                bean.secondChar = flags.charAt(1);
                bean.thirdChar = flags.charAt(2);
                bean.text = data.getString(QuoteWire.F_MESSAGE);
            }
            view.onHq46Loaded(bean, false);
        }
    }
}
