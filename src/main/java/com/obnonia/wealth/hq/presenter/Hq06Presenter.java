package com.obnonia.wealth.hq.presenter;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.wealth.hq.bean.jsonbean.ManageBean;
import com.obnonia.wealth.hq.view.IHq06View;
import com.obnonia.wealth.hq.view.IHq07View;
import com.gallenor.base.utils.QLSpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hq06: the HK broker name table. The table is kept in SP ("hk_mamage_name") with its crc32 ("hq_06_crc32"); the request carries the crc so the server answers only a changed table.
 */
public class Hq06Presenter extends HqRequestPresenter<IHq06View> {

    public Hq06Presenter(IHq06View view) {
        super(view, 1, 6);
    }

    public void sendRequest() {
        MDBFNew r = QuoteWire.request();
        r.putString(QuoteWire.F_MD5, QLSpUtils.getInstance().getString("hq_06_crc32"));
        send(r);
    }

    @Override
    protected void onAnswer(int seq, MDBFNew data) {
        // A row per broker range: F_NAME, F_START, F_COUNT (last number); F_MD5 = the table's crc.
        if (seq == childType && data.getRecordCount() > 0) {
            List<ManageBean> names = new ArrayList<>();
            for (int i = 0; i < data.getRecordCount(); i++) {
                data.moveToRecord(i);
                ManageBean bean = new ManageBean();
                bean.manageName = data.getString(QuoteWire.F_NAME);
                bean.startNum = data.getInt(QuoteWire.F_START);
                bean.endNum = data.getInt(QuoteWire.F_COUNT);
                names.add(bean);
            }
            data.moveToFirst();
            QLSpUtils.getInstance().putList("hk_mamage_name", names);
            QLSpUtils.getInstance().putString("hq_06_crc32", data.getString(QuoteWire.F_MD5));
            // the broker page redraws its queue with the names (HKBrokerInfoFragment reloads them)
            if (getView() instanceof IHq07View) {
                ((IHq07View) getView()).showHq07Info();
            }
        }
    }

    @Override
    protected void onError(int seq, String message) {
        IHq06View view = getView();
        if (view != null && seq == childType) {
            view.onRequestError(seq);
        }
    }
}
