/*
 * Queries a list of products and gives them to the view. request builds a ProductBean carrying
 * only three query fields and sends it over the shared trade connection. onResponse handles only
 * request 2, function 96 and param 33. On code 100 it turns each record of the table into one
 * ProductBean, and on code 102 it only logs the error text.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.otc.view.ITrade6021View;

import java.util.ArrayList;
import java.util.List;

public class Trade6021Presenter extends BasePresenter {

    private static final String logTag = Trade6021Presenter.class.getSimpleName();
    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade6021View view;

    public Trade6021Presenter(ITrade6021View view) {
        this.view = view;
    }

    public void request(int type) {
        // A new bean is built on each call, with only the query fields set. The values are the
        // same fixed strings every time.
        ProductBean productBean = new ProductBean();
        productBean.queryType = "1";
        productBean.queryFlag = "1";
        productBean.queryScope = "63";
        StockTradeNetProcess.request6021(app.mTradeStockNet, app.stockAccountInfo, productBean);
    }

    @Override
    public void onResponse(int request, int errorNo, int function, int param, Object msg) {
        if (request != 2) {
            return;
        }

        // Param 33 identifies this answer. Failures reach the log only.
        if (function == 96 && param == 33) {
            L.debug(logTag, "onEvent--->type:" + request + "--->[" + errorNo + "," + param + "]");
            switch (errorNo) {
                case 100:
                    if (msg instanceof MDBFNew) {
                        view.showProducts(toProductList((MDBFNew) msg));
                    }
                    break;
                case 102:
                    String tips = (String) msg;
                    L.error(logTag, "msg" + tips);
                    break;
            }
        }
    }

    // one product per record of the answer
    private List<ProductBean> toProductList(MDBFNew table) {
        List<ProductBean> products = new ArrayList<>();
        // moveFirst is followed by moveTo for each index, so every record from 0 to count-1 is
        // read once. A table with no records gives an empty list.
        table.moveFirst();
        int count = table.getRecordCount();
        for (int i = 0; i < count; i++) {
            table.moveTo(i);
            ProductBean product = new ProductBean();
            // Only code is filled; the other ProductBean fields stay at their defaults.
            product.code = table.getString(1177);
            products.add(product);
        }
        return products;
    }
}
