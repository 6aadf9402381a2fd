/*
 * Builds a list-group request from an Hq117Bean, copying its numbers, sort field, paging and
 * wanted fields into function 117's body, and hands each answer to the view as StockListData.
 * request and sendRequest are the same call. When the bean carries no explicit list and asks for
 * request type 101, the code list comes from the default self-selected group instead.
 */
package com.obnonia.wealth.hq.presenter;

import android.text.TextUtils;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.wealth.hq.utils.SelfCodeDataManager;
import com.obnonia.wealth.hq.utils.SelfCodeUtils;
import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.view.IHq117View;
import com.gallenor.base.router.hqimpl.StockListData;

/**
 * Hq117: the stocks of a list group (self-selected groups, HK rank groups).
 */
public class Hq117Presenter extends HqRequestPresenter<IHq117View> {

    public Hq117Presenter(IHq117View view) {
        super(view, 1, 117);
    }

    public void request(Hq117Bean bean) {
        sendRequest(bean);
    }

    public void sendRequest(Hq117Bean bean) {
        MDBFNew r = QuoteWire.request();
        r.putInt(QuoteWire.F_MAIN_NO, bean.mainNo);
        r.putInt(QuoteWire.F_CHILD_NO, bean.childNo);
        r.putInt(QuoteWire.F_TYPE, bean.type);
        r.putInt(QuoteWire.F_SUB_TYPE, bean.subType);
        r.putInt(QuoteWire.F_REQUEST_TYPE, bean.requestType);
        r.putInt(QuoteWire.F_GROUP_TYPE, bean.groupType);
        r.putInt(QuoteWire.F_MAIN_CMD, bean.mainCmd);
        r.putInt(QuoteWire.F_SUB_CMD, bean.subCmd);
        r.putInt(QuoteWire.F_SORT_FIELD, bean.sortType);
        // The server start is the sum of both offsets; for example, startPos 20 and startIndex 5
        // ask from position 25.
        r.putInt(QuoteWire.F_START, bean.startPos + bean.startIndex);
        r.putInt(QuoteWire.F_COUNT, bean.count);
        r.putString(QuoteWire.F_FIELDS, QuoteWire.join(bean.fields));
        String list = bean.selfList;
        // An explicit selfList wins, even an empty one. With no list and another request type,
        // F_LIST is left out of the body.
        if (list == null && bean.requestType == 101) {
            // a self group's page (QLEditSelfActivity2, the system group): the whole list's entries
            list = TextUtils.join(",", SelfCodeDataManager.getInstance().getEntries(SelfCodeUtils.DEFAULT_GROUP));
        }
        if (list != null) {
            r.putString(QuoteWire.F_LIST, list);
        }
        send(r);
    }

    @Override
    protected void onAnswer(int seq, MDBFNew data) {
        IHq117View view = getView();
        if (view != null && seq == childType) {
            view.onHq117Data(QuoteWire.readStockList(data));
        }
    }
}
