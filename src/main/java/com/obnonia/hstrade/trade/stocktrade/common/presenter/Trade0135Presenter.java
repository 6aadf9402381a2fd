/*
 * Submits a risk-protocol bean, stamped with the device IP and MAC, and shows the server's reply.
 * Request code 233 sends over the margin connection; any other code sends over the ordinary stock
 * connection. onResponse handles census 2 or 6 with msgType 1 and request code 53. On result 100
 * it stores a new OrderAnserBean carrying the message field in orderAnswer and passes it to the
 * view; on result 102 it shows the error string.
 */
package com.obnonia.hstrade.trade.stocktrade.common.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.RiskProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0135View;
import com.gallenor.base.utils.QueryIPUtil;

public class Trade0135Presenter extends BasePresenter {
    private static final String logTag = Trade0135Presenter.class.getSimpleName();

    private QlMobileApp app;
    private ITrade0135View view;
    private OrderAnserBean orderAnswer;
    public Trade0135Presenter(ITrade0135View view) {
        app= QlMobileApp.getInstance();
        this.view = view;
    }

    /**
     * 提交风险咨询协议
     * @param riskProtocalBean 风险咨询协议的信息
     */
    public void submitRiskProtocol(RiskProtocalBean riskProtocalBean){
        // The caller's bean is changed in place: its ipAddress and macAddress are overwritten
        // before sending, so any values the caller set are replaced.
        riskProtocalBean.ipAddress=QueryIPUtil.ipAddress;
        riskProtocalBean.macAddress=app.MAC;
        StockTradeNetProcess.submitRiskProtocol(app.mTradeStockNet,app.stockAccountInfo,riskProtocalBean);
    }

    /**
     * 提交风险咨询协议
     * @param riskProtocalBean 风险咨询协议的信息
     * @param requestCode      请求码
     */
    public void submitRiskProtocolByType(  final RiskProtocalBean riskProtocalBean, final int requestCode )
    {
        // Code 233 stamps and sends on the margin path here. Other codes delegate to
        // submitRiskProtocol, so both paths fill in the IP and MAC before sending.
        if( requestCode == 233 )
        {
            riskProtocalBean.ipAddress = QueryIPUtil.ipAddress;
            riskProtocalBean.macAddress = app.MAC;
            RzrqTradeNetProcess.submitRiskProtocol( app.mTradeRzrqNet, app.rzrqAccountInfo, riskProtocalBean );
        }
        else
        {
            submitRiskProtocol( riskProtocalBean );
        }
    }

    @Override
    public void onResponse(int census, int result, int msgType, int requestCode, Object msg) {
        if ((census == 2 || census == 6) && msgType == 1 && requestCode == 53 ){
            L.log(logTag,"onEvent--->type:"+census+"--->["+result+","+requestCode+"]");
            switch (result){
                case 100:
                    if (msg instanceof MDBFNew) {
                        parseRiskProtocolResult((MDBFNew)msg);
                        view.showOrderAnswer(orderAnswer);
                    }
                    break;

                case 102:
                    String msgErrorResp = (String) msg;
                    view.showError(msgErrorResp);
                    break;
            }
        }
    }

    /**
     * Only field 559 is read. orderAnswer is replaced on every successful reply, and onResponse
     * hands it to the view straight after this call.
     */
    private void parseRiskProtocolResult(MDBFNew mdbf){

        orderAnswer = new OrderAnserBean();
        orderAnswer.message = mdbf.getString(559);

    }

}
