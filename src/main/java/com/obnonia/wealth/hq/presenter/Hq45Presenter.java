/*
 * Loads the table that maps status numbers to status characters and keeps it in a static field
 * shared by every instance. A later request with a view attached is answered from that table
 * without sending anything.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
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
        // With no view attached, the request is sent even when the table is already kept.
        if (cached != null && view != null) {
            view.onHq45Loaded(cached, true);
            return;
        }
        send(QuoteWire.request());
    }

    @Override
    protected void onAnswer(int seq, MDBFNew data) {
        IHq45View view = getView();
        // The table is rebuilt and kept even when the view is gone, so the next request can use
        // it.
        if (seq == childType) {
            // A row per status: F_CODE the status number, F_NAME its character.
            cached = new Hq45Bean();
            for (int i = 0; i < data.getRecordCount(); i++) {
                data.moveToRecord(i);
                String c = data.getString(QuoteWire.F_NAME);
                // Rows with an empty name are skipped, since charAt(0) would throw.
                if (c.length() > 0) {
                    cached.charMap.put(data.getInt(QuoteWire.F_CODE), c.charAt(0));
                }
            }
            if (view != null) {
                view.onHq45Loaded(cached, false);
            }
        }
    }
}
