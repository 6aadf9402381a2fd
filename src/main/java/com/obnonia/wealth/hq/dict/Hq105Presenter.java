package com.obnonia.wealth.hq.dict;

import com.obnonia.wealth.hq.presenter.HqRequestPresenter;

/**
 * Hq105: a market's stock dictionary in pages. An answer with a ReLoad-style next index asks for
 * the next page (onNextPage); an answer that says the server's dictionary changed meanwhile asks
 * for the market again from the start (onRestart).
 */
public class Hq105Presenter extends HqRequestPresenter<IDict105CallBack> {

    /**
     * One page: the entries, and where the next page starts (-1 = last page); restart set when
     * the server's dictionary changed during the download.
     */
    public static class Hq105Page {
        public StockDictResp resp;
        public int nextIndex = -1;
        public boolean restart;
    }

    public Hq105Presenter(IDict105CallBack callback) {
        super(callback, 1, 105);
    }

    public void requestDict(Hq105Bean bean) {
        if (!send(bean)) {
            IDict105CallBack callback = getView();
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    @Override
    protected void onAnswer(int seq, Object data) {
        IDict105CallBack callback = getView();
        if (callback == null || seq != childType) {
            return;
        }
        if (data instanceof Hq105Page) {
            Hq105Page page = (Hq105Page) data;
            if (page.restart) {
                callback.onRestart(page.resp.market);
                return;
            }
            callback.onDictResult(page.resp);
            if (page.nextIndex >= 0) {
                callback.onNextPage(page.resp.market, page.nextIndex);
            }
        } else if (data instanceof StockDictResp) {
            callback.onDictResult((StockDictResp) data);
        }
    }

    @Override
    protected void onError(int seq, String message) {
        IDict105CallBack callback = getView();
        if (callback != null && seq == childType) {
            callback.onFailed();
        }
    }
}
