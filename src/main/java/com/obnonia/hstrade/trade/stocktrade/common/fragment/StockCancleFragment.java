/*
 * Cancels pending orders from an entrust list. A tapped row is copied out, shown field by field in
 * a confirmation dialog, and sent through Trade0301Presenter when the dialog calls back. tradeType
 * decides which account id is shown, which stock-info reader is used and which request code is
 * sent. The presenter is registered only while the fragment is resumed and visible. Once the
 * presenter reports completion, the entrust list is cleared and queried again.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0301Presenter;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0301View;

import java.util.ArrayList;
import java.util.List;

//撤单
public class StockCancleFragment extends StockListBaseNewEntrustFragment implements ITrade0301View {
    private Trade0301Presenter tradePresenter=null;

    /**
     * Types 103 and 805 use the stock account's id and send the row under tradeType itself. Any
     * other type uses the rzrq account and the fixed code 120015.
     */
    private boolean isStockAccountType(int tradeType1) {
        return tradeType1 == 103 || tradeType1 == 805;
    }


    @Override
    protected void initPresenters() {
        // The presenter is created here because the base initViews calls initPresenters; the
        // lifecycle methods below rely on it existing by then.
        tradePresenter = new Trade0301Presenter(this);
    }

    /**
     * data holds the whole result set, and index picks the tapped row, which is copied before
     * anything reads it.
     */
    @Override
    protected void postEntrustClick(final MDBFNew data, final int index) {

        showCancelConfirm(data,index);

    }

    /**
     * Reads no bundle values. It only moves the app-wide isQuickOrder flag from 1 to 2 and leaves
     * any other value as it is.
     */
    private void readArguments() {
        if (QlMobileApp.getInstance().isQuickOrder == 1){
            QlMobileApp.getInstance().setIsQuickOrder(2);
        }
    }

    private void showCancelConfirm(final MDBFNew data, final int index) {

        // The tapped row is copied into a fresh record so that the readers below can take it at
        // position 0.
        MDBFNew tempMdbfNew = new MDBFNew();
        TradeInfoUitls.copyRecordAt(data, tempMdbfNew, index);
        final TradeStockInfo stockInfo;
        // Types 203, 211 and 236 are read with readStockInfo; every other type uses
        // readStockInfoWithAccount.
        if(tradeType==203||tradeType==211||tradeType==236){
            stockInfo = HVSItemData.readStockInfo(tempMdbfNew, 0);
        }else{
            stockInfo = HVSItemData.readStockInfoWithAccount(tempMdbfNew, 0);
        }


        List<String> msgs = new ArrayList<>();
        msgs.add("资金账号：" + (isStockAccountType(tradeType) ? QlMobileApp.getInstance().stockAccountInfo.basicInfo.accountId : QlMobileApp.getInstance().rzrqAccountInfo.basicInfo.accountId));
        // the readers keep the row's fields under their numbers (190, 193, 360); status 221 and
        // quantity 22 are read from the copied row as the list's columns name them
        msgs.add("股东账号：" + stockInfo.field190);
        msgs.add("委托编号：" + stockInfo.field193);
        msgs.add("委托状态：" + tempMdbfNew.getString(221));
        msgs.add("证券代码：" + stockInfo.stockCode);
        msgs.add("证券名称：" + stockInfo.stockName);
        msgs.add("委托价格：" + stockInfo.field360);
        // Type 211 lists transfer details in place of the entrust quantity. closeFlag shows 平仓
        // only when it equals "1"; null or any other value shows 未平仓.
        if (tradeType == 211){
            msgs.add("担保品划转数量：" + stockInfo.entrustAmount);
            msgs.add("过户类别：" + stockInfo.transferType);
            msgs.add("实际日期：" + stockInfo.actualDate);
            msgs.add("发生时间：" + stockInfo.occurTime);
            msgs.add("平仓标志：" + (TextUtils.equals("1",stockInfo.closeFlag)?"平仓":"未平仓"));
        }else{
            msgs.add("委托数量：" + tempMdbfNew.getString(22));
        }

        // The blank entry spaces the question off from the field list.
        msgs.add("");
        msgs.add("确认撤单吗?");
        final DialogUtils dialog = new DialogUtils(getContext(), "委托撤单", "", msgs, false);
        dialog.show();
        // The listener is attached after show. Its onCancel sends the cancellation, while
        // onConfirm only dismisses the dialog and sends nothing.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onCancel() {
                //执行撤单操作
                submitCancel(data, index);
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
    }

    /**
     * The row is copied again from the original data and index, so the request does not reuse the
     * record built for the dialog.
     */
    private void submitCancel(MDBFNew data, int index) {
        MDBFNew tempMdbfNew = new MDBFNew();
        TradeInfoUitls.copyRecordAt(data, tempMdbfNew, index);
        if (isStockAccountType(tradeType)){
            tradePresenter.sendMdbfRequest(tempMdbfNew, tradeType);
        }else {
            tradePresenter.sendMdbfRequest(tempMdbfNew, 120015);
        }

    }

    /**
     * Showing registers the cancel presenter and hiding unregisters it, in step with onResume and
     * onPause.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            tradePresenter.register();
        }else {
            tradePresenter.unregister();
        }
    }

    /**
     * The list shown is the one whose id was passed to newInstance.
     */
    @Override
    protected void initListIndex() {
        listIndex = listId;
    }

    /**
     * Puts tradeType and listID under trade_type and list_id, the keys the list base fragments in
     * this package read back. No other arguments are set.
     */
    public static StockCancleFragment newInstance(int tradeType,int listID) {
        StockCancleFragment stockCancleFragment = new StockCancleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", listID);
        stockCancleFragment.setArguments(bundle);
        return stockCancleFragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tradePresenter!=null){
            tradePresenter.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment neither registers nor touches the quick-order flag here. When it is
        // later shown, onHiddenChanged registers it but does not call readArguments.
        if (!isHidden()){
            tradePresenter.register();
            readArguments();
        }
    }

    @Override
    public void onComplete() {
        showMessage("委托撤单已发送");
        // The entrust view is freed and the stored entrust rows are dropped before the new query
        // is sent.
        smNewEntrustView.setFree();
        entrustData.clear();
        // as requestData marks it: showEntrustResult shows only a result it waits for
        awaitingResult = true;
        // The query key follows the same 103/805 split as the account choice.
        if (isStockAccountType(tradeType)){
            presenter.requestQuery("trade_query_stock");
        }else {
            presenter.requestQuery("trade_query_rzrq");
        }
    }
}
