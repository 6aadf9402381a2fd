/*
 * Submits questionnaire answers on the stock trade connection and shows the server's result for
 * each question. submitAnswers copies the given questions into the shared result bean before
 * sending. onResponse, for type 2, main type 1 and child type 0x25, attaches each returned record
 * as an answer to the question whose text matches, then hands the bean to the view.
 */
package com.obnonia.hstrade.trade.stocktrade.common.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.common.bean.FxcpBean;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0125View;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Trade0125Presenter extends BasePresenter {
    private static final String TAG = Trade0125Presenter.class.getSimpleName();

    private FxcpBean result;
    private QlMobileApp app;
    private ITrade0125View view;

    public Trade0125Presenter(ITrade0125View view) {
        app = QlMobileApp.getInstance();
        this.view = view;
        this.result = new FxcpBean();
        List<Set<String>> questionsNew = new ArrayList<Set<String>>();
    }


    public void submitAnswers(FxcpBean fxcpBean, List<FxcpBean.Question> questions, int listType) {
        // The questions must be in place before the reply arrives, since parseAnswers matches
        // records against them; addAll copies only references, so answers are added to the
        // caller's Question objects.
        result.questions.clear();
        result.questions.addAll(questions);
        // Only type 505 overrides fundNo, setting it to 4; other types send the caller's bean as
        // given.
        if (listType == 505) {
            fxcpBean.fundNo = "4";
        }
        StockTradeNetProcess.sendFxcpRequest37(app.mTradeStockNet, app.stockAccountInfo, fxcpBean);
    }

    @Override
    public void onResponse(int type, int resultCode, int mainType, int childType, Object data) {
        if (type == 2 && mainType == 1 && childType == 0x25) {
            L.info(TAG, "onEvent--->type:" + type + "--->[" + resultCode + "," + childType + "]");

            switch (resultCode) {
                // 错误
                case 102: {

                    String msg = (String) data;
                    L.info(TAG, "MSG_RET_ERROR：msg：" + msg);

                }
                break;
                // 成功
                case 100: {
                    if (data instanceof MDBFNew) {
                        view.showLoading();
                        MDBFNew msgIn = (MDBFNew) data;
                        parseAnswers(msgIn);
                        view.showFxcpResult(result);
                    }
                }
                break;
            }
        }
    }

    private void parseAnswers(MDBFNew msgIn) {
        int count = msgIn.getRecordCount();
        for (int i = 0; i < count; i++) {
            msgIn.moveToRecord(i);
            FxcpBean resultTemp = new FxcpBean();
            FxcpBean.Answer answer = resultTemp.new Answer();
            for (int j = 0; j < result.questions.size(); j++) {
                // Matching is by exact text; a record whose text matches several questions adds
                // the same Answer object to each, and a record that matches none is dropped.
                if (result.questions.get(j).text.equals(msgIn.getString(682))) {
                    msgIn.getString(682);
                    msgIn.getString(686);
                    answer.text = msgIn.getString(687);
                    msgIn.getString(688);
                    result.questions.get(j).answers.add(answer);
                }
            }
        }
    }
}
