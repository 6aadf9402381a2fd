/*
 * Fetches a risk questionnaire and rebuilds it as questions with their answers for the view.
 * queryQuestionnaire clears the shared result bean, fills request fields from the escrow type, and
 * sends on the margin connection for type 231 or the stock connection otherwise. onResponse
 * accepts type 2 or 6 with main type 1 and child type 0x24. It parses the records into the same
 * result bean and passes the whole bean to the view; errors go to the view as well.
 */
package com.obnonia.hstrade.trade.stocktrade.common.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.common.bean.FxcpBean;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0124View;
import com.gallenor.base.utils.QLSpUtils;

import java.util.List;

public class Trade0124Presenter extends BasePresenter {
    private static final String TAG = Trade0124Presenter.class.getSimpleName();

    private FxcpBean result;
    private QlMobileApp app;
    private ITrade0124View view;

    private int productType;

    public Trade0124Presenter(ITrade0124View view) {
        app = QlMobileApp.getInstance();
        this.view = view;
        this.result = new FxcpBean();
    }

    public void queryQuestionnaire(int escrowType) {
        result.questions.clear();
        // The questionnaire pages show their progress in hideLoading and dismiss it in
        // showLoading, as for Trade0124DTPresenter and Trade0125Presenter.
        view.hideLoading();

        FxcpBean resultQue = new FxcpBean();
        // The defaults are name 0 and title 7; the chain below overrides one of them, checked in
        // order, so only the first matching branch applies.
        resultQue.name = "0";
        resultQue.title = "7";
        // Escrow types 161, 169, 175 and 177 all send name -1, while 178, 179 and 1799 map to 29,
        // 30 and 31.
        if (escrowType == 161 ||
                escrowType == 169 ||
                escrowType == 175 ||
                escrowType == 177) {
            resultQue.name = "-1";
        } else if (escrowType == 178) {
            resultQue.name = "29";
        } else if (escrowType == 179) {
            resultQue.name = "30";
        } else if (escrowType == 1799) {
            resultQue.name = "31";
        } else if (productType == 161) {
            resultQue.title = String.valueOf(QLSpUtils.getInstance().getValue("suitable_xylx"));
        }

        // Type 231 is checked separately and also sends name -1, but on the margin account's
        // connection with its account info.
        if (escrowType == 231) {
            resultQue.name = "-1";
            RzrqTradeNetProcess.sendFxcpRequest(app.mTradeRzrqNet, app.rzrqAccountInfo, resultQue);
        } else {
            StockTradeNetProcess.sendFxcpRequest36b(app.mTradeStockNet, app.stockAccountInfo, resultQue);
        }
    }

    @Override
    public void onResponse(int type, int resultCode, int mainType, int childType, Object data) {
        if ((type == 2 || type == 6) && mainType == 1 && childType == 0x24) {
            L.info(TAG, "onEvent--->type:" + type + "--->[" + resultCode + "," + childType + "]");
            switch (resultCode) {

                // 错误
                case 102: {
                    String msg = (String) data;
                    view.showLoading();
                    view.showError(msg);

                    L.info(TAG, "MSG_RET_ERROR：msg：" + msg);
                }
                break;
                // 成功
                case 100: {
                    if (data instanceof MDBFNew) {
                        view.showLoading();
                        MDBFNew msgIn = (MDBFNew) data;
                        //解析题目
                        parseQuestionnaire(msgIn);
                        view.showFxcp(result);
                    }
                }
                break;
            }
        }
    }

    /**
     * Records arrive flat: a record flagged 1 starts a new question, and each other record is an
     * answer appended to the most recent question.
     */
    private void parseQuestionnaire(MDBFNew msgIn) {
        List<FxcpBean.Question> questions = result.questions;
        int count = msgIn.getRecordCount();
        for (int i = 0; i < count; i++) {
            msgIn.moveToRecord(i);
            FxcpBean resultTemp = new FxcpBean();
            FxcpBean.Question question = resultTemp.new Question();

            //1-题目  其他-答案
            String isQuestion = msgIn.getString(1291);

            if (isQuestion.equals("1")) {
                question.hint = msgIn.getString(685);
                question.title = msgIn.getString(683);
                questions.add(question);
            } else {
                FxcpBean.Answer answer = resultTemp.new Answer();
                answer.text = msgIn.getString(685);

                //答案追加在最后一道题目后面
                if (result.questions.size() > 0) {
                    result.questions.get(result.questions.size() - 1).answers.add(answer);
                }
            }
        }
    }
}
