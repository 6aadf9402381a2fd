/*
 * Sends the queryTrade0552 request over the ordinary stock connection and passes one field of the
 * reply to the view. On result 100, parseContent stores field 2013 in the content field and the
 * view's showError receives it. On result 102 the error string goes to showMessage.
 */
package com.obnonia.hstrade.trade.stocktrade.common.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0552View;

public class Trade0552Presenter extends BasePresenter {
    private static final String logTag = Trade0552Presenter.class.getSimpleName();
    private ITrade0552View view;
    private QlMobileApp app;
    public Trade0552Presenter(ITrade0552View view) {
        this.view = view;
        this.app = QlMobileApp.getInstance();
    }
    public void queryAccount(int requestCode)
    {
        StockTradeNetProcess.queryTrade0552(app.mTradeStockNet,app.stockAccountInfo);
    }
    @Override
    public void onResponse( int census, int result, int msgType, int requestCode, Object msg )
    {
        // Only msgType 5 replies to request code 0x52 (the 0552 query) with census 2 or 6 are handled.
        if( (census == 2 || census == 6) && msgType == 5
                && requestCode == 0x52 )
        {
            L.log( logTag, "onEvent--->type:" + census + "--->[" + result + "," + requestCode + "]" );
            switch( result )
            {
                case 100:
                    if( msg instanceof MDBFNew )
                    {
                        MDBFNew mdbf = ( MDBFNew ) msg;
                        // parseContent has to run first, because it sets the content field that
                        // the next line passes to the view.
                        parseContent(mdbf);
                        view.showError(content);
                    }
                    break;
                case 102:
                    // The error payload is cast to String without a check, so another payload type
                    // throws before anything is shown.
                    String msgErrorResp = ( String ) msg;
                    view.showMessage(msgErrorResp);
                    L.log( logTag, "MSG_RET_ERROR：msg：" + msgErrorResp );
                    break;
            }
        }
    }
    /**
     * Holds field 2013 from the last successful reply; it is null until the first reply and
     * overwritten by each later one.
     */
    String content;
    private void parseContent(MDBFNew mdbf){
        content = mdbf.getString(2013);

    }
}
