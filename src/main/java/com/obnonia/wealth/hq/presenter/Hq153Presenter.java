package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.hq.bean.Hq153Response;
import com.obnonia.wealth.hq.utils.QsSelfCodeManager;

/**
 * Hq153: the self-selected list kept on the server (query / update with the manager's Hq153Bean).
 */
public class Hq153Presenter extends HqRequestPresenter<QsSelfCodeManager> {

    public Hq153Presenter(QsSelfCodeManager view) {
        super(view, 1, 153);
    }

    public void requestQuery() {
        QsSelfCodeManager manager = getView();
        if (manager != null) {
            manager.getHq153Bean().requestType = 1;
            send(manager.getHq153Bean());
        }
    }

    public void requestUpdate() {
        QsSelfCodeManager manager = getView();
        if (manager != null) {
            manager.getHq153Bean().requestType = 2;
            send(manager.getHq153Bean());
        }
    }

    @Override
    protected void onAnswer(int seq, Object data) {
        QsSelfCodeManager manager = getView();
        if (manager != null && seq == childType && data instanceof Hq153Response) {
            manager.showHq153Info((Hq153Response) data);
        }
    }
}
