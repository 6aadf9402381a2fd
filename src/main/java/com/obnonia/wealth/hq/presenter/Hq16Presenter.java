package com.obnonia.wealth.hq.presenter;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.wealth.hq.bean.CqData;
import com.obnonia.wealth.hq.bean.CqItem;
import com.obnonia.wealth.hq.bean.Hq16Bean;
import com.obnonia.wealth.hq.view.IHq16View;

/**
 * Hq16: the ex-rights (除权) data of a stock from the date of its first candle on.
 */
public class Hq16Presenter extends HqRequestPresenter<IHq16View> {

    public Hq16Presenter(IHq16View view) {
        super(view, 1, 16);
    }

    public void requestCqData(Hq16Bean bean) {
        MDBFNew r = QuoteWire.request();
        r.putInt(QuoteWire.F_MARKET, bean.market);
        r.putString(QuoteWire.F_CODE, bean.stockCode);
        r.putInt(QuoteWire.F_DATE, bean.date);
        send(r);
    }

    @Override
    protected void onAnswer(int seq, MDBFNew data) {
        IHq16View view = getView();
        if (view != null && seq == childType) {
            // A row per ex-rights event: F_DATE (yyyyMMdd), F_TYPE (kind bit, CqItem.type), F_FLAG
            // (split/consolidation ratio in 1/10000).
            CqData cq = new CqData();
            for (int i = 0; i < data.getRecordCount(); i++) {
                data.moveToRecord(i);
                CqItem item = new CqItem();
                item.date = data.getInt(QuoteWire.F_DATE);
                item.type = data.getInt(QuoteWire.F_TYPE);
                item.splitConsolidation = data.getInt(QuoteWire.F_FLAG) / 10000f;
                cq.addItem(item);
            }
            view.onCqDataLoaded(cq);
        }
    }
}
