package com.obnonia.wealth.hq.presenter;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.wealth.hq.bean.RankBean;
import com.obnonia.wealth.hq.view.IHq17View;
import com.gallenor.base.router.hqimpl.StockListData;

/**
 * Hq17: a ranking of a market (RankBean), e.g. the rise/fall list or a field's top stocks.
 */
public class Hq17Presenter extends HqRequestPresenter<IHq17View> {

    public Hq17Presenter(IHq17View view) {
        super(view, 1, 17);
    }

    /** The push type of the last request: the answer is that kind of list (StockListData.kind). */
    private int pushType;

    public void requestRankData(RankBean bean, int pushType) {
        MDBFNew r = QuoteWire.request();
        r.putInt(QuoteWire.F_MARKET, bean.market);
        r.putInt(QuoteWire.F_TYPE, bean.marketType);
        r.putInt(QuoteWire.F_REQUEST_TYPE, bean.rankType);
        r.putInt(QuoteWire.F_SORT_FIELD, bean.sortType);
        r.putInt(QuoteWire.F_SORT_ORDER, bean.sortOrder);
        r.putInt(QuoteWire.F_START, bean.start + bean.startPos);
        r.putInt(QuoteWire.F_COUNT, Math.max(Math.max(bean.count, bean.reqNum), bean.requestCount));
        r.putString(QuoteWire.F_FIELDS, QuoteWire.join(bean.fields != null ? bean.fields : bean.fieldIds));
        // How the server keeps the list fresh (callers pass 5); 0 = answer once.
        r.putInt(QuoteWire.F_PUSH, pushType);
        this.pushType = pushType;
        send(r);
    }

    public void requestRank(RankBean bean, int pushType) {
        requestRankData(bean, pushType);
    }

    public void sendRequest(RankBean bean) {
        requestRankData(bean, 0);
    }

    @Override
    protected void onAnswer(int seq, MDBFNew data) {
        IHq17View view = getView();
        if (view != null && seq == childType) {
            StockListData list = QuoteWire.readStockList(data);
            // The self-list editor takes only function 17's lists.
            list.funcId = childType;
            list.kind = pushType;
            view.onStockData(list);
        }
    }
}
