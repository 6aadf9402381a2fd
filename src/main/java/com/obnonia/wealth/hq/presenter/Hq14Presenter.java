/*
 * Requests the latest ticks of one stock as function 14 and turns each answer row into a
 * QQDetailResponse in a QQDetailList for the view. The last request body is kept so that resume,
 * after registering again, can resend it. pause only unregisters and keeps that body.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.wealth.hq.bean.QQDetailList;
import com.obnonia.wealth.hq.bean.QQDetailResponse;
import com.obnonia.wealth.hq.view.IHq14View;

/**
 * Hq14: the latest ticks (成交明细) of a stock; pause/resume stop and restart listening while the page is hidden.
 */
public class Hq14Presenter extends HqRequestPresenter<IHq14View> {

    public Hq14Presenter(IHq14View view) {
        super(view, 1, 14);
    }

    /**
     * Null until requestDetails runs, so a resume before any request only registers.
     */
    private MDBFNew last;

    public void requestDetails(String code, int market) {
        last = QuoteWire.request();
        last.putString(QuoteWire.F_CODE, code);
        last.putInt(QuoteWire.F_MARKET, market);
        send(last);
    }

    public void pause() {
        unregister();
    }

    public void resume() {
        register();
        if (last != null) {
            send(last);
        }
    }

    @Override
    protected void onAnswer(int seq, MDBFNew data) {
        IHq14View view = getView();
        if (view == null || seq != childType) {
            return;
        }
        // A row per tick: F_TIME, F_PRICE, F_VOLUME, F_FLAG (1 buy, 2 sell).
        QQDetailList list = new QQDetailList();
        for (int i = 0; i < data.getRecordCount(); i++) {
            data.moveToRecord(i);
            QQDetailResponse tick = new QQDetailResponse();
            tick.time = data.getInt(QuoteWire.F_TIME);
            // Price and volume are copied as raw integers; any scaling is left to the view.
            tick.price = data.getInt(QuoteWire.F_PRICE);
            tick.volume = data.getInt(QuoteWire.F_VOLUME);
            tick.direction = data.getInt(QuoteWire.F_FLAG);
            list.details.add(tick);
        }
        view.showDetails(list);
    }
}
