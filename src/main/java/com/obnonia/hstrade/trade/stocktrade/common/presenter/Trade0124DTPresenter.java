/*
 * Requests a questionnaire's questions on the stock trade connection and shows them once the
 * matching reply arrives. queryQuestions picks the request's fund number from the list type,
 * clears the shared result bean's question list and sends the request. onResponse, for type 2,
 * main type 1 and child type 36, appends each record as a question to that list and hands the list
 * to the view.
 */
package com.obnonia.hstrade.trade.stocktrade.common.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.common.bean.FxcpBean;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0124DTView;
import com.gallenor.base.utils.QLSpUtils;

import java.util.List;

public class Trade0124DTPresenter extends BasePresenter {
    private static final String TAG = Trade0124DTPresenter.class.getSimpleName();

    /**
     * Holds the question list across the request-reply cycle; parseQuestions appends to it, so a
     * second reply without a new queryQuestions call would add its questions after the first set.
     */
    private FxcpBean result;
    private QlMobileApp app;
    private ITrade0124DTView view;

    public Trade0124DTPresenter(ITrade0124DTView view) {
        app = QlMobileApp.getInstance();
        this.view = view;
        this.result = new FxcpBean();
    }

    public void queryQuestions(int listType) {
        FxcpBean fxcpBean1 = new FxcpBean();
        // Types 507, 505, 521 and 161 set fundNo; any other type leaves fundNo unset and sets
        // entrustType to 0 instead.
        if (listType == 507) {
            fxcpBean1.fundNo = "1";
        } else if (listType == 505) {
            fxcpBean1.fundNo = "4";
        } else if (listType == 521) {
            fxcpBean1.fundNo = "3";
        } else if (listType == 161) {
            fxcpBean1.fundNo = String.valueOf(QLSpUtils.getInstance().getValue("suitable_xylx"));
        } else {
            fxcpBean1.entrustType = "0";
        }
        this.result.questions.clear();
        view.hideLoading();
        StockTradeNetProcess.sendFxcpRequest36(app.mTradeStockNet, app.stockAccountInfo, fxcpBean1);
    }


    @Override
    public void onResponse(int type, int resultCode, int mainType, int childType, Object data) {
        if (type == 2 && mainType == 1 && childType == 36) {
            L.info(TAG, "onEvent--->type:" + type + "--->[" + resultCode + "," + childType + "]");

            switch (resultCode) {
                // 错误
                case 102: {

                    // Errors are only logged; the view's loading state is not changed on this
                    // path.
                    String msg = (String) data;
                    L.info(TAG, "MSG_RET_ERROR：msg：" + msg);

                }
                break;
                // 成功
                case 100: {
                    if (data instanceof MDBFNew) {
                        view.showLoading();
                        MDBFNew msgIn = (MDBFNew) data;
                        //解析题目
                        parseQuestions(msgIn);
                        view.showQuestions(result.questions);
                    }
                }
                break;
            }
        }
    }

    private void parseQuestions(MDBFNew msgIn) {
        List<FxcpBean.Question> questions = result.questions;
        int count = msgIn.getRecordCount();
        for (int i = 0; i < count; i++) {
            msgIn.moveToRecord(i);
            FxcpBean resultTemp = new FxcpBean();
            FxcpBean.Question question = resultTemp.new Question();
            // Each record becomes one question with text, title and hint; field 684 is read but
            // not stored, and no answers are attached.
            question.text = msgIn.getString(682);
            question.title = msgIn.getString(683);
            msgIn.getString(684);
            question.hint = msgIn.getString(685);
            questions.add(question);
        }
    }

}
