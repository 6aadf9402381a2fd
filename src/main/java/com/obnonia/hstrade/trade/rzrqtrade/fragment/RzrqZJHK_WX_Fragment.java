/*
 * Runs the same direct-repayment flow as the plain screen, extended with repaying a single debt
 * record picked from a list. initViews creates the presenters, reads the trade type and list id,
 * and places a RzrqListFragment built from them into rl_content. A ListItemClickItem whose
 * position equals tradeType carries a TradeStockInfo; it is stored in selectedStock and fills the
 * serial number, debt amount, debt type and repay amount. On commit, a non-empty amount leads to a
 * confirmation dialog. Both the dialog text and the submitted parameters depend on whether the
 * serial number field has text. After a repayment the inputs are cleared, balances are requested
 * again and a RefreshListEvent is posted so the list reloads.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.event.RefreshListEvent;
import com.obnonia.hstrade.trade.rzrqtrade.bean.RzrqMoneyInfo;
import com.obnonia.hstrade.trade.rzrqtrade.presenter.Trade0704Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.presenter.Trade0713Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0704View;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0713View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 融资融券直接还款（可选择负债按笔还款）
 */
public class RzrqZJHK_WX_Fragment extends TradeBaseFragment implements ITrade0704View, ITrade0713View {

    /**
     * Application instance, read by the dialog for the margin account id.
     */
    private QlMobileApp app;
    private Trade0704Presenter trade0704Presenter;
    private Trade0713Presenter trade0713Presenter;
    private int tradeType;
    /**
     * Passed to RzrqListFragment; 0 when it is absent from the arguments.
     */
    private int listId;

    /**
     * Debt record last picked from the list, used for its date and serial number when repaying by
     * record. clearInputs does not reset it, so it keeps the last pick.
     */
    private TradeStockInfo selectedStock;


    @BindView(R2.id.tv_total_debt)
    TextView mTvTotalDebt;
    @BindView(2131428106)
    TextView mTvAvailableMoney;
    @BindView(R2.id.lsbh_editText)
    EditText lsbh_EditText;


    @BindView(R2.id.et_repay_money)
    EditText mEtRepayMoney;
    @BindView(R2.id.btn_commit)
    Button mBtnCommit;
    @BindView(R2.id.pb)
    ProgressBar mpb;

    @BindView(R2.id.fzje_textView)
    TextView fzje_TextView;
    @BindView(R2.id.fzlx_textView)
    TextView fzlx_TextView;

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_rzrq_wx_zjhk;
    }

    @Override
    protected void initViews() {
        app = QlMobileApp.getInstance();
        trade0704Presenter = new Trade0704Presenter(this);
        trade0713Presenter = new Trade0713Presenter(this);

        readArguments();
        // The list fragment is added after readArguments, because it is built from tradeType and
        // listId.
        loadListFragment();

    }

    @Override
    public void showMoneyInfo2(RzrqMoneyInfo rzrqMoneyInfo) {
        mTvTotalDebt.setText(rzrqMoneyInfo.totalDebt);
        mTvAvailableMoney.setText(rzrqMoneyInfo.availableMoney);
    }

    //点击还款
    @OnClick(R2.id.btn_commit)
    public void onClick() {
        checkInputAndConfirm();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so views can be written directly. Clicks from lists of other
     * trade types are ignored by comparing the event position with tradeType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem event) {
        int categoryId = event.getPosition();
        if (tradeType == categoryId) {
            Object obj = event.getData();
            if (obj instanceof TradeStockInfo) {
                // Old inputs are cleared first. The repay amount is then prefilled with the
                // record's debt amount, so repaying a record defaults to the whole debt.
                clearInputs();
                TradeStockInfo tradeStockInfo = (TradeStockInfo) obj;
                selectedStock = tradeStockInfo;
                lsbh_EditText.setText(tradeStockInfo.lsbh);
                fzje_TextView.setText(tradeStockInfo.fzje);
                fzlx_TextView.setText(tradeStockInfo.fzlx);
                mEtRepayMoney.setText(tradeStockInfo.fzje);

            }
        }
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!isHidden()) {
            // onResume and onHiddenChanged both register, and EventBus rejects a second
            // registration of the same subscriber, hence the check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            trade0704Presenter.register();
            trade0713Presenter.register();
            trade0704Presenter.requestMoneyInfo();
        } else {
            // Only the presenters are dropped when hidden; list clicks still arrive through the
            // bus.
            trade0704Presenter.unregister();
            trade0713Presenter.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration is dropped on every pause. onResume restores it only if the fragment is not
        // hidden.
        if (trade0704Presenter != null) {
            trade0704Presenter.unregister();
        }
        if(trade0713Presenter!=null){
            trade0713Presenter.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            trade0704Presenter.register();
            trade0713Presenter.register();
            trade0704Presenter.requestMoneyInfo();
        }
    }


    /**
     * Reply to a submitted repayment, delivered through the 0713 presenter.
     */
    @Override
    public void showMoneyInfo(RzrqMoneyInfo rzrqMoneyInfo) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        clearInputs();
        trade0704Presenter.requestMoneyInfo();
        // the contract list below shows what is still owed
        EventBus.getDefault().post(new RefreshListEvent(tradeType));
        String msg = "直接还款操作已申报";
        if (!TextUtils.isEmpty(rzrqMoneyInfo.actualRepayMoney)) {
            msg = "还款成功,实际还款金额：" + rzrqMoneyInfo.actualRepayMoney + "元";
        }
        // entrustNo is checked last, so it overrides the actual-amount message. With both fields
        // empty, the default declared message stays.
        if (!TextUtils.isEmpty(rzrqMoneyInfo.entrustNo)) {
            msg = "还款成功，委托编号：" + rzrqMoneyInfo.entrustNo;
        }
        showTip(msg);
    }

    @Override
    public void showMessage(String msg) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        showTip(msg);   //这是弹框
        clearInputs();
    }

    //提交归还贷款：有流水号时按笔还，否则按金额还
    private void submitRepay() {
        // Integer-keyed parameters. The branch is chosen by whether the serial number field has
        // text, not by selectedStock. Both branches send the typed amount.
        HashMap<Integer, String> paramsMap = new HashMap<>();
        if (lsbh_EditText.getText().toString().length() > 0) {
            paramsMap.put(200, "1");
            paramsMap.put(513, "1");
            paramsMap.put(514, selectedStock.debtDate);
            paramsMap.put(193, selectedStock.lsbh);
            paramsMap.put(515, mEtRepayMoney.getText().toString());

        } else {
            paramsMap.put(200, "1");
            paramsMap.put(513, "0");
            paramsMap.put(514, "0");
            paramsMap.put(515, mEtRepayMoney.getText().toString());
        }

        trade0713Presenter.queryWithParams(paramsMap, 7, 19);
    }

    private void showTip(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    private void checkInputAndConfirm() {
        // Only emptiness is checked before the dialog opens.
        if (TextUtils.isEmpty(mEtRepayMoney.getText().toString())) {
            showTip("请输入还款金额");
            return;
        }

        showConfirmDialog();
    }

    //清空还款金额和负债信息
    private void clearInputs() {

        // The record fields are cleared too, so a later submit falls back to repaying by amount
        // unless another record is picked.
        mEtRepayMoney.setText("");
        lsbh_EditText.setText("");
        fzje_TextView.setText("");
        fzlx_TextView.setText("");
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            tradeType = args.getInt("trade_type");
            // getInt returns 0 for any key the bundle lacks.
            listId = args.getInt("list_id");
        }
    }

    private void loadListFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out whatever list is already in rl_content, so calling this again leaves a
        // single list there.
        transaction.replace(R.id.rl_content, RzrqListFragment.newInstance(tradeType, listId)).commit();
    }

    //点击提交后的弹框
    private void showConfirmDialog() {
        String mTradeTypeTxt = TradeInfoUitls.getOrderTypeName(tradeType);
        List<String> list = new ArrayList<>();
        // Example: after a record is picked, the serial field is filled, so the dialog lists
        // account, currency, by-record mode, debt date, serial number and amount. With the field
        // empty, it lists account, currency, by-amount mode and amount.
        if (lsbh_EditText.getText().length() > 0) {
            list.add("资金账号：" + app.rzrqAccountInfo.basicInfo.accountId);
            list.add("币种：" + "人民币");
            list.add("还款金额：" + "按笔还");
            list.add("负债日期：" + selectedStock.debtDate);
            list.add("负债流水号：" + lsbh_EditText.getText().toString());
            list.add("还款金额：" + mEtRepayMoney.getText().toString() + "元");
        } else {
            list.add("资金账号：" + app.rzrqAccountInfo.basicInfo.accountId);
            list.add("币种：" + "人民币");
            list.add("还款金额：" + "按金额还");
            list.add("还款金额：" + mEtRepayMoney.getText().toString() + "元");
        }

        list.add("您确认还款吗?");


        // Submission is driven from onCancel below, while onConfirm only dismisses the dialog.
        final DialogUtils dialog = new DialogUtils(getContext(), mTradeTypeTxt, "", list, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // The progress bar and disabled button block further commits until showMoneyInfo
                // or showMessage restores them.
                mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                submitRepay();
            }
        });
    }

    /**
     * Factory that stores the trade type and list id in the arguments, for readArguments to pick
     * up in initViews.
     */
    public static RzrqZJHK_WX_Fragment newInstance(int tradeType, int listId) {

        RzrqZJHK_WX_Fragment fragment = new RzrqZJHK_WX_Fragment();
        Bundle args = new Bundle();
        args.putInt("trade_type", tradeType);
        args.putInt("list_id", listId);
        fragment.setArguments(args);
        return fragment;
    }

}
