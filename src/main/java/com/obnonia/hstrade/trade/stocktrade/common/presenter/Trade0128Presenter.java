/*
 * Builds a risk-assessment answer string from the options selected in each question, picks a
 * function name from the caller's request code, and sends the result through either the margin
 * (Rzrq) or the ordinary stock trade network helper. Replies arrive in onResponse, which only acts
 * on request code 40. On success it parses the MDBFNew payload into the shared orderAnswer field
 * and hands that to the view; on error it passes the error string to the view. orderAnswer is
 * replaced on each successful reply.
 */
package com.obnonia.hstrade.trade.stocktrade.common.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.FxcpBean;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0128View;

import java.util.Map;
import java.util.Set;

public class Trade0128Presenter extends BasePresenter {
    private static final String logTag = Trade0128Presenter.class.getSimpleName();

    private QlMobileApp app;
    private ITrade0128View view;

    private OrderAnserBean orderAnswer;
    public Trade0128Presenter(ITrade0128View view) {
        app= QlMobileApp.getInstance();
        this.view = view;
        FxcpBean fxcpBean=new FxcpBean();
    }

    /**
     * 请求风险测评内容提交答案
     * @param fxcpBean 用户选中的问题和答案
     */
    public void submitAnswer(FxcpBean fxcpBean, Map<Integer, Set<Integer>> mapAnswers, int mRequestCode){
        // 拼接答案，格式为 题号:选项,选项;
        StringBuffer stringBuffer=new StringBuffer();
        // Question numbers and options are written 1-based, in the order selectedOptions iterates.
        // For example, a first question with options 0 and 2 selected becomes "1:1,3;", and a
        // second question with nothing selected still yields "2:;".
        for(int i=0;i<fxcpBean.questions.size();i++) {
            stringBuffer.append(i+1).append(":");
            for (Integer integer : fxcpBean.questions.get(i).selectedOptions) {
                // The last character is the colon only before a question's first option, so a
                // comma goes before every option except that one.
                if(stringBuffer.charAt(stringBuffer.length()-1)!=':'){
                    stringBuffer.append(",");
                }
                stringBuffer.append(integer + 1);
            }
            stringBuffer.append(";");
        }

        // The buffer is empty only when the bean has no questions, so nothing is sent in that
        // case.
        if(stringBuffer.toString().length()==0){
            return;
        }
        L.log(logTag,"0128_answer:"+stringBuffer.toString());
        FxcpBean fxcpPost=new FxcpBean();
        fxcpPost.time=stringBuffer.toString();
        //固定值
        fxcpPost.title = "7";
        fxcpPost.type=fxcpBean.type;

        // Request codes not listed here leave name at FxcpBean's default, and code 231 sets it to
        // -1 below.
        if(mRequestCode==161||mRequestCode==169||mRequestCode==175||mRequestCode==161||mRequestCode==177){
            //新股申购题目
            fxcpPost.name="-1";//新股申购功能号

        }else if(mRequestCode==178){//融资卖出
            fxcpPost.name="29";//融资卖出功能号
        }else if(mRequestCode==179){
            fxcpPost.name="30";
        }else if(mRequestCode==1799){
            fxcpPost.name="31";
        }

        // Code 231 sends through the margin network and account; every other code uses the
        // ordinary stock network and account.
        if(mRequestCode==231){
            fxcpPost.name="-1";
            //如果是融资融券的交易业务，判断为融资融券的交易功能

            RzrqTradeNetProcess.submitRiskAnswer(app.mTradeRzrqNet,app.rzrqAccountInfo,fxcpPost);
        }else {
            //普通股票交易的交易
            StockTradeNetProcess.submitRiskAnswer(app.mTradeStockNet,app.stockAccountInfo,fxcpPost);
        }

    }

    @Override
    public void onResponse(int census, int result, int msgType, int requestCode, Object msg) {
        // Only replies with census 2 or 6, msgType 1 and request code 40 are handled, and result
        // values other than 100 and 102 are dropped.
        if ((census == 2 || census == 6) && msgType == 1 && requestCode == 40 ){
            L.log(logTag,"onEvent--->type:"+census+"--->["+result+","+requestCode+"]");
            switch (result){
                case 100:
                    if (msg instanceof MDBFNew) {
                        parseOrderAnswer((MDBFNew)msg);
                        view.showOrderResult(orderAnswer);
                    }
                    break;
                case 102:
                    // The 102 payload is cast straight to String, so any other payload type throws
                    // ClassCastException here.
                    String msgErrorResp = (String) msg;
                    L.log(logTag, "MSG_RET_ERROR：msg：" + msgErrorResp);
                    view.showError(msgErrorResp);
                    break;
            }
        }
    }

    /**
     * Reads each value by numeric field id with getString into a new OrderAnserBean stored in
     * orderAnswer, which onResponse passes to the view right after this call.
     */
    private void parseOrderAnswer(MDBFNew mdbf) {

        orderAnswer = new OrderAnserBean();
        orderAnswer.businessResult = mdbf.getString( 696 );
        orderAnswer.contractNo = mdbf.getString(1165);
        orderAnswer.requestNo = mdbf.getString(246);
        orderAnswer.availableLimit = mdbf.getString(564);//金额
        orderAnswer.businessAmount = mdbf.getString(1876);//二级资质用户委托数量
        orderAnswer.businessPrice = mdbf.getString(1877);//二级资质用户委托价格
        orderAnswer.level = mdbf.getString(564);//风险等级
        orderAnswer.score = mdbf.getString(246);//得分
        orderAnswer.expireDate = mdbf.getString(1165);//到期日

    }


}
