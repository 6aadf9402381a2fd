/*
 * Queries and submits protocol records over the ordinary stock trade connection, both through
 * queryProtocol, and collects the reply rows into riskList for the view. Each query or submit
 * clears riskList first. For census 2, msgType 1 and request code 67, onResponse appends one
 * RiskProtocalBean per row on result 100 and hands the whole list to the view, or shows the error
 * string on result 102. The same list object is reused, so the reference the view receives is
 * cleared by the next call.
 */
package com.obnonia.hstrade.trade.stocktrade.common.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.RiskProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0143View;

import java.util.ArrayList;
import java.util.List;

/**
 * 打新授权Presenter
 */

public class Trade0143Presenter extends BasePresenter {
    private static final String logTag = Trade0143Presenter.class.getSimpleName();

    private QlMobileApp app;
    private ITrade0143View view;

    public Trade0143Presenter(ITrade0143View view) {
        app= QlMobileApp.getInstance();
        this.view = view;
        // riskList has to exist before any call, because both request methods clear it first.
        riskList=new ArrayList<>();
    }

    private List<RiskProtocalBean> riskList;
    /**
     * Sends a ProtocalBean carrying only the type, and clearing riskList first drops an earlier
     * reply's rows before this reply's rows are appended.
     */
    public void queryProtocol(int protocolType, String version){
        riskList.clear();
        ProtocalBean protocalBean=new ProtocalBean();
        protocalBean.type=protocolType;
        StockTradeNetProcess.queryProtocol(app.mTradeStockNet,app.stockAccountInfo,protocalBean);

    }

    public void submitProtocol(RiskProtocalBean protocalBean, int protocolType){
        riskList.clear();
        ProtocalBean protocalBeanPost=new ProtocalBean();
        // protocolType is a string on the bean. If it is not an integer, null and empty included,
        // the method returns without sending, but riskList has already been cleared.
        try {
            protocalBeanPost.type=Integer.parseInt(protocalBean.protocolType);
        }catch (NumberFormatException e){
            return;
        }

        //如果获取完整内容的话，要赋值版本号和内容
        if(protocolType== 504){
            protocalBeanPost.version=protocalBean.version;
            protocalBeanPost.content=protocalBean.content;
        }
        StockTradeNetProcess.queryProtocol(app.mTradeStockNet,app.stockAccountInfo,protocalBeanPost);
    }

    @Override
    public void onResponse(int census, int result, int msgType, int requestCode, Object msg) {
        // Only census 2 is accepted here, so a reply with census 6 is ignored.
        if (census == 2 && msgType == 1 && requestCode == 67 ){
            L.log(logTag,"onEvent--->type:"+census+"--->["+result+","+requestCode+"]");
            switch (result){
                case 100:
                    if (msg instanceof MDBFNew) {
                        parseRiskList((MDBFNew) msg);

                        view.showProtocols(riskList);
                    }
                    break;
                case 102:
                    String msgErrorResp = (String) msg;
                    L.log(logTag, "MSG_RET_ERROR：msg：" + msgErrorResp);
                    view.showError4(msgErrorResp);
                    break;
            }
        }
    }

    /**
     * moveToRow positions the reader before each row is read. A reply with zero rows leaves the
     * list empty, and the view then receives an empty list.
     */
    private void parseRiskList(MDBFNew mdbf){

        int rows=mdbf.getRowCount();
        for(int i=0;i<rows;i++){
            mdbf.moveToRow(i);
            RiskProtocalBean protocalBean=new RiskProtocalBean();
            protocalBean.content=mdbf.getString(190);
            protocalBean.version = mdbf.getString(22);
            protocalBean.protocolName=mdbf.getString(24);
            protocalBean.protocolType=mdbf.getString(553);
            protocalBean.remark=mdbf.getString(142);
            riskList.add(protocalBean);
        }

    }
}
