/*
 * Turns the protocol list reply into PledgedProtocalBeans for the view, dropping repeated contract
 * numbers when the operate type is 502. The type is fixed at construction. The reply with request
 * type 149 under type 2 and sub type 5 is parsed record by record and passed to showProtocols. A
 * 102 message is only logged.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.presenter;

import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.PledgedProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade0595View;

import java.util.ArrayList;
import java.util.List;

public class Trade0595Presenter extends BasePresenter {
    private static final String TAG125 = Trade0595Presenter.class.getSimpleName();

    /**
     * Only 502 changes behaviour, in parseProtocolList; every other value returns all records as
     * parsed.
     */
    private int operateType;
    private ITrade0595View view;

    public Trade0595Presenter(ITrade0595View view, int type) {
        QlMobileApp.getInstance();
        this.view = view;
        this.operateType = type;
    }

    @Override
    public void onResponse(int type, int errorNo, int subMsgType, int requestType, Object obj) {
        if (type == 2 && subMsgType == 5) {
            if (requestType == 149) {
                L.debug(TAG125, "onEvent--->type:" + type + "--->[" + errorNo + "," + requestType + "]");
                Object data = obj;
                switch (errorNo) {
                    case 100:
                        if (data instanceof MDBFNew) {
                            view.showProtocols(parseProtocolList((MDBFNew) data));
                        }
                        break;
                    case 102:
                        String msg = (String) data;
                        L.error(TAG125, "msg:" + msg);
                        break;
                }
            }
        }
    }

    private List<PledgedProtocalBean> parseProtocolList(MDBFNew mdbf) {
        List<PledgedProtocalBean> beans = new ArrayList<>();

        int count = mdbf.getRecordCount();
        // moveToRecord selects each record before its fields are read. Zero records give an empty
        // list, which is still passed to the view.
        for (int i = 0; i < count; i++) {
            mdbf.moveToRecord(i);

            PledgedProtocalBean bean = new PledgedProtocalBean();

            bean.stockCode = mdbf.getString(183);
            bean.orderNo = mdbf.getString(184);
            // market is read with getInt, unlike the string fields around it.
            bean.market = mdbf.getInt(22);
            // relateNo and contractNo both come from 1183, so the dedupe below on relateNo
            // compares contract numbers.
            bean.relateNo = mdbf.getString(1183);
            bean.contractNo = mdbf.getString(1183);
            bean.stockName = mdbf.getString(1185);
            mdbf.getString(190);
            bean.currency = mdbf.getString(1008);
            mdbf.getString(1569);
            mdbf.getString(417);
            mdbf.getString(1112);
            mdbf.getString(1564);
            bean.repurchaseDate = mdbf.getString(1177);
            bean.workTime = mdbf.getString(402);

            beans.add(bean);
        }

        // 去掉合同编号重复的记录
        if (operateType == 502) {
            List<PledgedProtocalBean> list = new ArrayList<>();
            for (PledgedProtocalBean bean : beans) {
                boolean isExist = false;
                for (PledgedProtocalBean lastBean : list) {
                    if (TextUtils.equals(lastBean.relateNo, bean.relateNo)) {
                        isExist = true;
                        break;
                    }
                }
                if (isExist) {
                    continue;
                }
                list.add(bean);
            }
            return list;
        }
        return beans;
    }
}
