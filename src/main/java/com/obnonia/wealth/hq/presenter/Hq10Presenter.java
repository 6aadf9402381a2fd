package com.obnonia.wealth.hq.presenter;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq10View;

/**
 * Hq10: the full quote snapshot of one stock. pageId tells the server which detail page asks
 * (101 plate/index page, 102 stock page; the SDK passes its refresh flag).
 */
public class Hq10Presenter extends HqRequestPresenter<IHq10View> {

    public static class Hq10Request {
        public int market;
        public String code;
        public int pageId;
        /**
         * Optional filter of the fields wanted (SDK callers), null for all.
         */
        public byte[] fields;
    }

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
        Hq10Request r = new Hq10Request();
        r.market = market;
        r.code = code;
        r.fields = fields;
        r.pageId = pageId;
        send(r);
    }

    @Override
    protected void onAnswer(int seq, Object data) {
        IHq10View view = getView();
        if (view == null || seq != childType) {
            return;
        }
        if (data instanceof StockInfo) {
            view.showStock(true, (StockInfo) data);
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
