package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.hq.bean.KLineBean;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.view.IHq32View;

/**
 * Hq32: K-line candles of a stock and cycle. A request for older candles (loadMore) is answered to the view with fromLoadMore set.
 */
public class Hq32Presenter extends HqRequestPresenter<IHq32View> {

    public Hq32Presenter(IHq32View view) {
        super(view, 1, 32);
    }

    private boolean loadMore = false;

    public void requestKLine(KLineBean bean) {
        loadMore = false;
        send(bean);
    }

    public void requestMore(KLineBean bean) {
        loadMore = true;
        send(bean);
    }

    @Override
    protected void onAnswer(int seq, Object data) {
        IHq32View view = getView();
        if (view != null && seq == childType && data instanceof KLineData) {
            view.onKLineDataLoaded(loadMore, (KLineData) data);
            loadMore = false;
        }
    }
}
