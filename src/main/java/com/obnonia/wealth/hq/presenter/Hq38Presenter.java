package com.obnonia.wealth.hq.presenter;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.wealth.hq.bean.Hq38Bean;
import com.obnonia.wealth.hq.view.IHq38View;
import com.gallenor.base.router.hqimpl.StockInfoAH;
import com.gallenor.base.router.hqimpl.StockListData;

/**
 * Hq38: the A/H share comparison list; the view supplies the Hq38Bean.
 */
public class Hq38Presenter extends HqRequestPresenter<IHq38View> {

    public Hq38Presenter(IHq38View view) {
        super(view, 1, 38);
    }

    public void sendRequest() {
        IHq38View view = getView();
        if (view != null) {
            Hq38Bean bean = view.getRequestBean();
            MDBFNew r = QuoteWire.request();
            r.putInt(QuoteWire.F_REQUEST_TYPE, bean.protocol);
            r.putInt(QuoteWire.F_TYPE, bean.type);
            r.putInt(QuoteWire.F_FLAG, bean.flag);
            r.putInt(QuoteWire.F_SORT_FIELD, bean.sortType);
            r.putInt(QuoteWire.F_START, bean.start);
            r.putInt(QuoteWire.F_COUNT, bean.count);
            send(r);
        }
    }

    @Override
    protected void onAnswer(int seq, MDBFNew data) {
        IHq38View view = getView();
        if (view != null && seq == childType) {
            StockListData list = QuoteWire.readStockList(data);
            // Rows come in pairs, the A share then its H share (the list's positions are pairs);
            // F_FLAG of the A row is the A/H price ratio in 1/1000.
            for (int i = 0; i + 1 < list.stockList.size(); i += 2) {
                StockInfoAH ah = new StockInfoAH();
                ah.stockA = list.stockList.get(i);
                ah.stockH = list.stockList.get(i + 1);
                data.moveToRecord(i);
                ah.scale = data.getInt(QuoteWire.F_FLAG);
                list.ahList.add(ah);
            }
            view.showStockList(list);
        }
    }
}
