/*
 * Maps a numeric list type to a configured risk-protocol list and passes it straight to the view;
 * the app-wide config manager does all the parsing and the presenter keeps no state between calls.
 */
package com.obnonia.hstrade.trade.stocktrade.common.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.trade.stocktrade.common.bean.RiskProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.common.view.IProtocalView;

import java.util.List;

public class ProtocalPresenter {

    private QlMobileApp app;
    private IProtocalView view;

    public ProtocalPresenter(IProtocalView view){
        this.view = view;
        app = QlMobileApp.getInstance();
    }

    public void loadProtocols(int listType){
        List<RiskProtocalBean> riskProtocalList;
        // Type 504 has its own titles key, 527 and 233 use the separate parseRiskProtocols parser,
        // and any other value falls back to the default titles key.
        if (listType == 504){
            riskProtocalList = app.configManager.parseRiskProtocolList("titles_协议名称_小微贷");
        }else if (listType == 527 || listType == 233){
            riskProtocalList = app.configManager.parseRiskProtocols("titles_风险协议签署");
        }else {
            riskProtocalList = app.configManager.parseRiskProtocolList("titles_协议名称");
        }

        view.showProtocols2(riskProtocalList);
    }
}
