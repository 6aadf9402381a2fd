/*
 * Queries or updates the server-side self-selected list for a QsSelfCodeManager, which acts as
 * this presenter's view. Both calls take the manager's own Hq153Bean, set its requestType in place
 * (1 for query, 2 for update) and send the account, list and groups. The answer's first record
 * comes back to the manager as an Hq153Response through showHq153Info.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.wealth.hq.bean.Hq153Bean;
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
            // The type is written into the manager's bean, so it stays set after the call and is
            // sent with whatever list and groups that bean holds.
            manager.getHq153Bean().requestType = 1;
            send(body(manager.getHq153Bean()));
        }
    }

    public void requestUpdate() {
        QsSelfCodeManager manager = getView();
        if (manager != null) {
            manager.getHq153Bean().requestType = 2;
            send(body(manager.getHq153Bean()));
        }
    }

    private static MDBFNew body(Hq153Bean bean) {
        MDBFNew r = QuoteWire.request();
        r.putString(QuoteWire.F_ACCOUNT, bean.account);
        r.putInt(QuoteWire.F_REQUEST_TYPE, bean.requestType);
        r.putString(QuoteWire.F_LIST, bean.selfList);
        r.putString(QuoteWire.F_GROUPS, bean.selfGroups);
        return r;
    }

    @Override
    protected void onAnswer(int seq, MDBFNew data) {
        QsSelfCodeManager manager = getView();
        // An answer without records is dropped, so the manager gets no call.
        if (manager != null && seq == childType && data.moveToFirst()) {
            Hq153Response response = new Hq153Response();
            response.requestType = data.getInt(QuoteWire.F_REQUEST_TYPE);
            response.result = data.getInt(QuoteWire.F_RESULT);
            response.codeList = data.getString(QuoteWire.F_LIST);
            response.groups = data.getString(QuoteWire.F_GROUPS);
            manager.showHq153Info(response);
        }
    }
}
