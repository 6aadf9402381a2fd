package com.obnonia.wealth.hq.presenter;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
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
        r.putInt(QuoteWire.F_REQUEST_TYPE, bean.subType);
        r.putInt(QuoteWire.F_SORT_FIELD, bean.sortType);
        r.putInt(QuoteWire.F_START, bean.startPos + bean.startIndex);
        r.putInt(QuoteWire.F_COUNT, bean.count);
        r.putString(QuoteWire.F_FIELDS, QuoteWire.join(bean.fields));
        if (bean.selfList != null) {
            r.putString(QuoteWire.F_LIST, bean.selfList);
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
