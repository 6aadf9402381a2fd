/*
 * Loads the account's product list and hands it to the view. reloadProducts clears the stored list
 * and sends the request. For netID 2, subno 96 and reqno 43, onResponse adds one ProductBean per
 * record and passes this presenter's own list to showProductList. On errorno 102 the message is
 * only logged, and the view is not told.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade602bView;

import java.util.ArrayList;
import java.util.List;

public class Trade602bPresenter extends BasePresenter{

    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade602bView view;
    private static final String TAG78 = Trade602bPresenter.class.getSimpleName();

    /**
     * Created once in the constructor and then reused. Only reloadProducts empties it, so two
     * successful replies with no reload between them leave both sets of records in it.
     */
    private List<ProductBean> products;

    public Trade602bPresenter(ITrade602bView view) {
        this.view = view;
        products = new ArrayList<>();
    }

    @Override
    public void onResponse(int netID, int errorno, int subno, int reqno, Object data) {
        if (netID == 2 && subno == 96) {
            if (reqno == 43) {
                L.info(TAG78, "onEvent--->type:" + netID + "--->[" + errorno + "," + reqno + "]");
                switch (errorno) {

                    case 100:
                        if (data instanceof MDBFNew) {
                            fillProducts((MDBFNew) data);
                            view.showProductList(products);
                        }
                        break;
                    case 102:
                        String msg = (String) data;
                        L.error(TAG78, "msg" + msg);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void reloadProducts() {
        products.clear();
        StockTradeNetProcess.sendTrade602b(app.mTradeStockNet, app.stockAccountInfo);
    }

    private void fillProducts(MDBFNew data) {
        // Each record is selected by index before it is read, so 3 records mean reading records 0,
        // 1 and 2 and adding 3 beans. With 0 records nothing is added, and the view gets the list
        // as it already was.
        data.moveToFirst();
        int size = data.getRecordCount();
        for (int count = 0; count < size; count++) {
            data.moveToRecord(count);
            ProductBean product = new ProductBean();
            product.code = data.getString(1177);
            product.availableAmount = data.getString(1174);
            products.add(product);
        }
    }
}
