package com.obnonia.wealth.hq.presenter;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.bean.StockInfo;

import java.util.List;

/**
 * Hq33: the intraday trend of a stock (self list mini trend msgType 93, holdings grid, SDK).
 */
public class Hq33Presenter extends HqRequestPresenter<IHq33View> {

    public Hq33Presenter(IHq33View view) {
        super(view, 1, 33);
    }

    /** The plain intraday trend: kind 33, the only kind the trade pages take. */
    public void request(TrendBean bean) {
        requestTrend(bean, childType);
    }

    public void requestTrend(TrendBean bean, int msgType) {
        MDBFNew r = QuoteWire.request();
        r.putInt(QuoteWire.F_MARKET, bean.market);
        r.putString(QuoteWire.F_CODE, bean.code != null ? bean.code : bean.stockCode);
        r.putInt(QuoteWire.F_START, bean.start);
        // Echoed in the answer's TrendData.msgType, so a page can tell its own answers apart.
        r.putInt(QuoteWire.F_MSG_TYPE, msgType);
        send(r);
    }

    /**
     * Trends of several stocks (holdings grid), an answer per stock.
     */
    public void requestTrend(List<?> stocks) {
        MDBFNew r = new MDBFNew();
        for (Object o : stocks) {
            if (o instanceof StockInfo) {
                r.addRecord();
                r.putInt(QuoteWire.F_MARKET, ((StockInfo) o).market);
                r.putString(QuoteWire.F_CODE, ((StockInfo) o).stockCode);
                // The holdings grid takes only trends of kind 94.
                r.putInt(QuoteWire.F_MSG_TYPE, 94);
            }
        }
        send(r);
    }

    @Override
    protected void onAnswer(int seq, MDBFNew data) {
        IHq33View view = getView();
        if (view != null && seq == childType) {
            view.onTrendData(QuoteWire.readTrend(data));
        }
    }
}
