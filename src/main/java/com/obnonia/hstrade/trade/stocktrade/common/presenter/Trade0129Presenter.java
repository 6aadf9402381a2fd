/*
 * Requests product risk information with function number -1 over either the ordinary stock or the
 * margin trade connection, and turns the reply into a ProductRiskBean for the view. onResponse
 * only handles census 2 or 6 with msgType 1 and request code 41. Result 100 with an MDBFNew
 * payload is parsed and shown, and result 102 passes the error string to the view. The parsed bean
 * is built fresh for each reply and is not kept in the presenter.
 */
package com.obnonia.hstrade.trade.stocktrade.common.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0129View;

public class Trade0129Presenter extends BasePresenter {
    private static final String logTag = Trade0129Presenter.class.getSimpleName();

    private QlMobileApp app;
    private ITrade0129View view;

    public Trade0129Presenter(ITrade0129View view) {
        app= QlMobileApp.getInstance();

        this.view = view;
    }


    public void queryProductRisk(int requestCode){
        ProductRiskBean productRiskBean=new ProductRiskBean();
        productRiskBean.functionNo="-1";

        // Only request code 10101 uses the stock connection and account; any other value, zero
        // included, goes through the margin connection and account.
        if( requestCode == 10101 )
        {
            StockTradeNetProcess.queryProductRisk(app.mTradeStockNet, app.stockAccountInfo, productRiskBean);
        }
        else
        {
            RzrqTradeNetProcess.queryProductRisk(app.mTradeRzrqNet, app.rzrqAccountInfo, productRiskBean);
        }
    }

    @Override
    public void onResponse(int census, int result, int msgType, int requestCode, Object msg) {
        if ((census == 2 || census == 6) && msgType == 1 && requestCode == 41 ){
            L.log(logTag,"onEvent--->type:"+census+"--->["+result+","+requestCode+"]");
            switch (result){
                case 100:
                    if (msg instanceof MDBFNew) {
                        ProductRiskBean productRiskBean=parseProductRisk((MDBFNew)msg);
                        // The bean comes straight from the parse above, so each result shown
                        // reflects only the current reply.
                        view.showRiskResult(productRiskBean);
                    }
                    break;

                case 102:
                    // The error payload is cast to String without a check, so a non-String payload
                    // throws here.
                    String resError = (String) msg;
                    view.showError(resError);
                    break;
            }
        }
    }

    /**
     * Reads the reply's fields by numeric id with getString into a new bean and returns it without
     * storing it.
     */
    private ProductRiskBean parseProductRisk(MDBFNew mdbf){
        ProductRiskBean productRiskBean=new ProductRiskBean();
        productRiskBean.content=mdbf.getString(563);//内容
        productRiskBean.availableLimit=mdbf.getString(564);
        productRiskBean.businessAmount = mdbf.getString(1876);
        productRiskBean.businessPrice = mdbf.getString(1877);


        productRiskBean.downloadFlag=mdbf.getString(565);

        productRiskBean.requestNo = mdbf.getString(246);
        productRiskBean.levelName=mdbf.getString(1885);
        productRiskBean.levelOrder=mdbf.getString(1886);


        return productRiskBean;
    }


}
