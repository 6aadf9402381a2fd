package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.hq.bean.jsonbean.ManageBean;
import com.obnonia.wealth.hq.view.IHq06View;
import com.gallenor.base.utils.QLSpUtils;

import java.util.List;

/**
 * Hq06: the HK broker name table. The table is kept in SP ("hk_mamage_name") with its crc32 ("hq_06_crc32"); the request carries the crc so the server answers only a changed table.
 */
public class Hq06Presenter extends HqRequestPresenter<IHq06View> {

    public Hq06Presenter(IHq06View view) {
        super(view, 1, 6);
    }

    public static class Hq06Answer {
        public String crc32 = "";
        public List<ManageBean> names;
    }

    public void sendRequest() {
        send(QLSpUtils.getInstance().getString("hq_06_crc32"));
    }

    @Override
    protected void onAnswer(int seq, Object data) {
        if (seq == childType && data instanceof Hq06Answer) {
            Hq06Answer answer = (Hq06Answer) data;
            if (answer.names != null && answer.names.size() > 0) {
                QLSpUtils.getInstance().putList("hk_mamage_name", answer.names);
                QLSpUtils.getInstance().putString("hq_06_crc32", answer.crc32);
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
