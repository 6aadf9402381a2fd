/*
 * Encodes a completed questionnaire's selections and submits them on the stock trade connection,
 * then reports the server's reply. submitAnswers builds the answer string in one of three formats
 * chosen by the list type, fills a request bean with fixed values per type and sends it.
 * onResponse handles only type 2, main type 1, child type 0x22, parses the reply into orderAnswer
 * and hands it to the view.
 */
package com.obnonia.hstrade.trade.stocktrade.common.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.FxcpBean;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0122View;
import com.gallenor.base.utils.QLSpUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Trade0122Presenter extends BasePresenter {
    private static final String TAG = Trade0122Presenter.class.getSimpleName();

    /**
     * Replaced by parseOrderAnswer on each successful reply, just before the view receives it.
     */
    private OrderAnserBean orderAnswer;
    private QlMobileApp app = QlMobileApp.getInstance();

    private ITrade0122View view;

    public Trade0122Presenter(ITrade0122View view) {
        this.view = view;
        FxcpBean resultNext = new FxcpBean();
    }

    public void submitAnswers(FxcpBean result, Map<Integer, Set<Integer>> questionMap, int listType) {
        StringBuffer strSelect = new StringBuffer();  //定义选中题

        int quNum = result.questions.size();
        // Type 507 concatenates the 1-based numbers of each question's selections and ends every
        // question with a comma; selections 0 and 2 (in that iteration order) followed by a
        // question with 1 give 13,2, with a trailing comma.
        if (listType == 507) {
            for (int i = 0; i < quNum; i++) {
                Iterator<Integer> itSelect = result.questions.get(i).selectedOptions.iterator(); //选中的答案编号
                while (itSelect.hasNext()) {
                    strSelect.append(itSelect.next() + 1);
                }
                strSelect.append(",");
            }
        } else if (listType == 505) {
            // Type 505 writes the text of each selected answer instead of its number, still ending
            // each question with a comma; a selected index outside the answers list throws.
            for (int i = 0; i < quNum; i++) {
                Iterator<Integer> itSelect = result.questions.get(i).selectedOptions.iterator();
                while (itSelect.hasNext()) {
                    int index = itSelect.next();
                    strSelect.append(result.questions.get(i).answers.get(index).text);
                }
                strSelect.append(",");
            }
        } else {
            // Other types write the 1-based question number, a colon, the comma-joined 1-based
            // selections and a semicolon, e.g. 1:1,3;2:2; for two questions; an unanswered
            // question still yields its number and colon.
            for (int i = 0; i < quNum; i++) {
                strSelect.append(i + 1).append(":");  //问题的流水号

                //拼选中的编号
                Iterator<Integer> itSelect = result.questions.get(i).selectedOptions.iterator(); //选中的答案编号
                while (itSelect.hasNext()) {
                    // The last character is a colon only before a question's first selection, so
                    // commas go between selections but never directly after the colon.
                    if (strSelect.charAt(strSelect.length() - 1) != ':') {
                        strSelect.append(",");
                    }
                    strSelect.append(itSelect.next() + 1);
                }
                strSelect.append(";");
            }
        }

        L.info(TAG, "sb.toString():" + strSelect.toString());
        // Every question adds at least one separator, so the string is empty only when there are
        // no questions; nothing is sent then.
        if (strSelect.toString().length() == 0) {
            return;
        }
        FxcpBean resultNext = new FxcpBean();
        resultNext.marketType = strSelect.toString();
        resultNext.remark = "0";

        resultNext.status = "1";
        resultNext.type = "";
        // fundNo and message take fixed values per list type; for 161, fundNo comes from the
        // stored suitable_xylx preference.
        if (listType == 507) {
            resultNext.fundNo = "7";
            resultNext.message = "27702";
        } else if (listType == 505) {
            resultNext.fundNo = "4";
            resultNext.message = "27703";
        } else if (listType == 161) {
            resultNext.fundNo = String.valueOf(QLSpUtils.getInstance().getValue("suitable_xylx"));
            resultNext.message = "27701";
        } else {
            resultNext.fundNo = "1";
            resultNext.message = "27701";
        }
        StockTradeNetProcess.sendFxcpRequest34(app.mTradeStockNet, app.stockAccountInfo, resultNext, listType);
    }

    @Override
    public void onResponse(int type, int resultCode, int mainType, int childType, Object data) {
        if (type == 2 && mainType == 1 && childType == 0x22) {
            L.info(TAG, "onEvent--->type:" + type + "--->[" + resultCode + "," + childType + "]");

            switch (resultCode) {
                // 错误
                case 102: {

                    String msg = (String) data;
                    L.info(TAG, "MSG_RET_ERROR：msg：" + msg);

                    view.showError(msg);
                }
                break;
                // 成功
                case 100: {
                    // A success whose payload is not MDBFNew produces no callback to the view.
                    if (data instanceof MDBFNew) {
                        MDBFNew msgIn = (MDBFNew) data;
                        parseOrderAnswer(msgIn);
                        view.showOrderResult(orderAnswer);
                    }
                }
                break;
            }
        }
    }

    private void parseOrderAnswer(MDBFNew msgIn) {
        orderAnswer = new OrderAnserBean();
        orderAnswer.entrustNo = msgIn.getString(696);
        orderAnswer.message = msgIn.getString(559);
        orderAnswer.tip = msgIn.getString(1165);
        orderAnswer.remark = msgIn.getString(246);
    }
}
