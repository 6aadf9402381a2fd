package com.obnonia.wealth.hq.dict;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.wealth.hq.presenter.HqRequestPresenter;
import com.obnonia.wealth.hq.presenter.QuoteWire;

/**
 * Hq105: a market's stock dictionary in pages. An answer with a next index (F_NEXT) asks for
 * the next page (onNextPage); the last page hands the market's whole dictionary to onDictResult;
 * an answer that says the server's dictionary changed meanwhile asks for the market again from the
 * start (onRestart).
 */
public class Hq105Presenter extends HqRequestPresenter<IDict105CallBack> {

    public Hq105Presenter(IDict105CallBack callback) {
        super(callback, 1, 105);
        // a listener, not a screen: nothing else holds it (SqlStockDictManager makes it inline), so
        // held weakly it could be collected mid-download and the markets after it never asked
        setStrongRef(callback, true);
    }

    /** The pages of the market so far (null before the first). */
    private StockDictResp pages;

    public void requestDict(Hq105Bean bean) {
        if (bean.startIndex == 0) {
            pages = null;
        }
        MDBFNew r = QuoteWire.request();
        r.putInt(QuoteWire.F_MARKET, bean.market);
        r.putInt(QuoteWire.F_FLAG, bean.flag);
        r.putString(QuoteWire.F_MD5, bean.md5Flag);
        r.putInt(QuoteWire.F_START, bean.startIndex);
        r.putString(QuoteWire.F_FIELDS, QuoteWire.join(bean.fields));
        if (!send(r)) {
            IDict105CallBack callback = getView();
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    @Override
    protected void onAnswer(int seq, MDBFNew data) {
        IDict105CallBack callback = getView();
        if (callback == null || seq != childType) {
            return;
        }
        StockDictResp resp = readDict(data);
        data.moveToFirst();
        // F_RESULT 1 = the server's dictionary changed during the download: start again.
        if (data.getInt(QuoteWire.F_RESULT) == 1) {
            callback.onRestart(resp.market);
            return;
        }
        // The pages add up: the callback replaces the market's whole dictionary with the result.
        if (pages != null && pages.market == resp.market) {
            pages.mDictList.addAll(resp.mDictList);
            resp.mDictList = pages.mDictList;
        }
        // F_NEXT: where the next page starts; 0 or missing on the last page.
        int next = data.getInt(QuoteWire.F_NEXT);
        if (next > 0) {
            pages = resp;
            callback.onNextPage(resp.market, next);
        } else {
            pages = null;
            callback.onDictResult(resp);
        }
    }

    /**
     * A row per entry: F_MARKET, F_CODE, F_NAME, F_TYPE (zqlb), F_FLAG (fund flag), F_MESSAGE
     * (CDR "Y"); F_MD5 of the market's dictionary in the first row.
     */
    static StockDictResp readDict(MDBFNew data) {
        StockDictResp resp = new StockDictResp();
        if (!data.moveToFirst()) {
            return resp;
        }
        resp.market = data.getInt(QuoteWire.F_MARKET);
        resp.md5Flag = data.getString(QuoteWire.F_MD5);
        for (int i = 0; i < data.getRecordCount(); i++) {
            data.moveToRecord(i);
            StockDictItem item = new StockDictItem();
            item.market = data.getInt(QuoteWire.F_MARKET);
            item.zqdm = data.getString(QuoteWire.F_CODE);
            item.zqmc = data.getString(QuoteWire.F_NAME);
            item.zqlb = data.getInt(QuoteWire.F_TYPE);
            item.fdFlag = data.getInt(QuoteWire.F_FLAG);
            item.cdr = data.getString(QuoteWire.F_MESSAGE);
            if (item.zqdm.length() > 0) {
                resp.mDictList.add(item);
            }
        }
        return resp;
    }

    @Override
    protected void onError(int seq, String message) {
        IDict105CallBack callback = getView();
        if (callback != null && seq == childType) {
            callback.onFailed();
        }
    }
}
