package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.hq.bean.QQDetailList;
import com.obnonia.wealth.hq.view.IHq14View;

/**
 * Hq14: the latest ticks (成交明细) of a stock; pause/resume stop and restart listening while the page is hidden.
 */
public class Hq14Presenter extends HqRequestPresenter<IHq14View> {

    public Hq14Presenter(IHq14View view) {
        super(view, 1, 14);
    }

    public static class Hq14Request {
        public String code;
        public int market;
    }

    private Hq14Request last;

    public void requestDetails(String code, int market) {
        last = new Hq14Request();
        last.code = code;
        last.market = market;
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
    protected void onAnswer(int seq, Object data) {
        IHq14View view = getView();
        if (view != null && seq == childType && data instanceof QQDetailList) {
            view.showDetails((QQDetailList) data);
        }
    }
}
