package com.obnonia.wealth.hq.dict;

import com.obnonia.wealth.hq.presenter.HqRequestPresenter;

/**
 * Hq05: a market's whole stock dictionary in one answer.
 */
public class Hq05Presenter extends HqRequestPresenter<IDictCallback> {

    public Hq05Presenter(IDictCallback callback) {
        super(callback, 1, 5);
    }

    public void requestDict(Hq05Bean bean) {
        if (!send(bean)) {
            IDictCallback callback = getView();
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    @Override
    protected void onAnswer(int seq, Object data) {
        IDictCallback callback = getView();
        if (callback != null && seq == childType && data instanceof StockDictResp) {
            callback.onDictResult((StockDictResp) data);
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
