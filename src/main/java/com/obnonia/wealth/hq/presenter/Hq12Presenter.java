package com.obnonia.wealth.hq.presenter;

import com.gallenor.base.router.hqimpl.IHq12View;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.StockListData;

import java.util.List;

/**
 * Hq12: quotes of the self-selected stocks in a sort order (SDK).
 */
public class Hq12Presenter extends HqRequestPresenter<IHq12View> {

    public Hq12Presenter(IHq12View view) {
        super(view, 1, 12);
    }

    public static class Hq12Request {
        public List<SelfStockInfo> stocks;
        public List<Integer> sortInfo;
    }

    public void request(List<SelfStockInfo> stocks, List<Integer> sortInfo) {
        Hq12Request r = new Hq12Request();
        r.stocks = stocks;
        r.sortInfo = sortInfo;
        send(r);
    }

    @Override
    protected void onAnswer(int seq, Object data) {
        IHq12View view = getView();
        if (view != null && seq == childType && data instanceof StockListData) {
            view.showStockList((StockListData) data);
        }
    }
}
