package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.hq.bean.Hq45Bean;
import com.obnonia.wealth.hq.view.IHq45View;

/**
 * Hq45: the table of STAR-market status characters (kept after the first answer).
 */
public class Hq45Presenter extends HqRequestPresenter<IHq45View> {

    public Hq45Presenter(IHq45View view) {
        super(view, 1, 45);
    }

    private static Hq45Bean cached;

    public void request() {
        IHq45View view = getView();
        if (cached != null && view != null) {
            view.onHq45Loaded(cached, true);
            return;
        }
        send(null);
    }

    @Override
    protected void onAnswer(int seq, Object data) {
        IHq45View view = getView();
        if (seq == childType && data instanceof Hq45Bean) {
            cached = (Hq45Bean) data;
            if (view != null) {
                view.onHq45Loaded(cached, false);
            }
        }
    }
}
