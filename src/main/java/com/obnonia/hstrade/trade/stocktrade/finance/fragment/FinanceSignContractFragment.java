/*
 * Handles row selection on a finance list screen to sign product contracts. Picking a row decodes
 * it into a FinanceBean, reads its protocol key and shows a dialog naming the protocols; that
 * dialog's cancel callback opens the electronic-contract activity with the bean. When a
 * WebviewFinshedEvent with this fragment's trade type arrives on the main thread, the stored bean
 * is submitted through presenter5, and the answer is shown as an alert before the stock query
 * reruns. presenter5 is registered while the fragment is visible and resumed and unregistered when
 * hidden or paused, while EventBus registration lasts from initPresenters to onDetach.
 */
package com.obnonia.hstrade.trade.stocktrade.finance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.common.activity.EectronicContractActivity;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.common.event.WebviewFinshedEvent;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListBaseFragment;
import com.obnonia.hstrade.trade.stocktrade.finance.bean.FinanceBean;
import com.obnonia.hstrade.trade.stocktrade.finance.presenter.Trade1421Presenter;
import com.obnonia.hstrade.trade.stocktrade.finance.view.ITrade1421View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinanceSignContractFragment extends StockListBaseFragment implements ITrade1421View {

    /**
     * Bean of the last selected row, replaced on each selection and read later by the dialog
     * callback and the event handler.
     */
    private FinanceBean financeBean=new FinanceBean();
    /**
     * Null until initPresenters runs; onPause is the only lifecycle method here that checks it for
     * null.
     */
    private Trade1421Presenter presenter5=null;

    @Override
    protected void initListIndex() {
        listIndex = listId;
    }

    @Override
    protected void initPresenters() {

        // greenrobot EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        presenter5=new Trade1421Presenter(this);
    }

    @Override
    protected void onItemSelected(List<StockItemData> rowData, int pos) {
        loadProtocols(rowData, pos);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Only events whose state equals tradeType, the same value handed to the contract activity,
     * trigger the sign request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebviewFinshedEvent event) {
        int type = event.getState();
        if (tradeType==type) {
            loadArguments();
        }
    }
    private void loadArguments()
    {
        if (financeBean==null)
            return;
        // onPause unregisters the presenter and this handler can run while another activity still
        // covers the fragment, so it registers again before sending.
        presenter5.register();
        presenter5.submitSign(financeBean);
    }
    public static FinanceSignContractFragment newInstance(int tradeType, int listId)
    {
        FinanceSignContractFragment fragment = new FinanceSignContractFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadProtocols(List<StockItemData> selectedData, int index) {
        // Column positions come from queryConfig, so decoding follows the selected row's layout.
        financeBean = HVSItemData.decodeFinanceBean(selectedData, queryConfig.columnIndexes);
        // The protocol key is then taken from field 558 of row index in the app-wide result set,
        // overriding whatever decoding produced.
        SparseArray<String> row = HVSItemData.readSparseArray(QlMobileApp.getInstance().mMdbfnew, index);
        financeBean.protocolKey = row.get(558);

        List<ProtocalBean> protocols = QlMobileApp.getInstance().configManager.parseProtocols(financeBean.protocolKey);
        // A null or empty protocol list does nothing: no dialog and no contract page.
        if (protocols!=null&&protocols.size()!=0)
        {
            // Lines are the tip, one numbered name per protocol, then a closing question; for
            // protocols A and B: tip, "1、A", "2、B", question.
            final List<String> strProtocols = new ArrayList<>();
            strProtocols.add(context.getResources().getString(R.string.duojin_sign_contact_tip));
            for (int i=0;i<protocols.size();i++)
            {
                strProtocols.add((i+1) + "、"+protocols.get(i).protocolName);
            }
            strProtocols.add("\r\n请您确定是否要继续操作？");
            final DialogUtils dialog = new DialogUtils(getContext(), "提示", "", strProtocols,false);
            dialog.show();
            // As written, onCancel opens the contract page without dismissing the dialog, and
            // onConfirm only dismisses it.
            dialog.setClickCallBack(new IClickCallBack() {
                @Override
                public void onCancel() {
                    // Reads the field at click time, so it passes whatever bean is current then.
                    startContractActivity(financeBean);
                }

                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * 跳转到合同页面
     */
    private void startContractActivity(FinanceBean financeBean) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, EectronicContractActivity.class);
        // The activity receives the raw protocol key, the whole serialized bean and the trade type
        // under these keys.
        bundle.putString("protocallist", financeBean.protocolKey);
        bundle.putSerializable("FinanceBean", financeBean);
        bundle.putInt("tradeType", tradeType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing registers and hiding unregisters presenter5, so a hidden fragment stops
        // receiving sign responses.
        if (!hidden)
        {
            presenter5.register();
        }
        else
        {
            presenter5.unregister();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (presenter5!=null)
        {
            presenter5.unregister();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment stays unregistered on resume, consistent with onHiddenChanged.
        if (!isHidden())
        {
            presenter5.register();
        }
    }
    @Override
    public void showOrderResult(OrderAnserBean orderAnswer) {
        StringBuffer title = new StringBuffer("申请已提交");
        // Serial "A1" gives "申请已提交,流水号:A1"; a null or empty serial leaves just "申请已提交".
        if (!TextUtils.isEmpty(orderAnswer.serialNo))
        {
            title.append(",流水号:"+orderAnswer.serialNo);
        }
        showAlert(title.toString());
        // Reruns the list query through the inherited presenter, not presenter5, so the list
        // reflects the submission.
        presenter.requestQuery("trade_query_stock");
    }
}
