/*
 * Fetches the details of one product by id and gives them to the view. queryDetail only sends the
 * id with the account info. For netID 2, subno 96 and reqno 47, onResponse builds a new
 * ProductBean from the MDBFNew record on errorno 100 and passes it to showProduct2, and it passes
 * the String payload of errorno 102 to showError.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade602fView;

public class Trade602fPresenter extends BasePresenter {

    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade602fView view;
    private static final String TAG79 = Trade602fPresenter.class.getSimpleName();

    /**
     * Holds the bean from the latest successful reply, and is null until the first one arrives.
     */
    private ProductBean product;

    public Trade602fPresenter(ITrade602fView view) {
        this.view = view;
    }

    public void queryDetail(String id) {
        StockTradeNetProcess.sendTrade602f(app.mTradeStockNet, app.stockAccountInfo, id);
    }

    @Override
    public void onResponse(int netID, int errorno, int subno, int reqno, Object data) {
        if (netID == 2 && subno == 96) {
            if (reqno == 47) {
                L.info(TAG79, "onEvent--->type:" + netID + "--->[" + errorno + "," + reqno + "]");
                switch (errorno) {
                    case 100:
                        if (data instanceof MDBFNew) {
                            fillProduct((MDBFNew) data);
                            view.showProduct2(product);
                        }
                        break;
                    case 102:
                        String msg = (String) data;
                        view.showError(msg);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    private void fillProduct(MDBFNew data) {
        // A new bean is made each time, so the one the view received earlier is left as it was.
        // Fields not read here keep their defaults.
        product = new ProductBean();
        product.field1037 = data.getString(1037);
        product.code = data.getString(1177);
        product.name = data.getString(1203);
        product.field535 = data.getNumber(535);
        product.field1139 =data.getString(1139);
        product.availableAmount = data.getString(1174);
    }
}
