/*
 * Lets the user repay margin debt directly by typing an amount. initViews creates two presenters
 * with this fragment as their view and reads the trade type from the arguments. Whenever the
 * fragment is visible and resumed, both presenters are registered and the 0704 presenter is asked
 * for money info; that info arrives in showMoneyInfo2 and fills total debt and available money.
 * Commit checks that the amount is non-empty and no larger than the shown available money, then
 * opens a confirmation dialog. The dialog's submit path disables the button, shows progress and
 * sends the amount through the 0713 presenter. The reply comes back in showMoneyInfo or
 * showMessage; both restore the button, hide the progress bar and clear the input.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.os.Bundle;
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
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.rzrqtrade.bean.RzrqMoneyInfo;
import com.obnonia.hstrade.trade.rzrqtrade.presenter.Trade0704Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.presenter.Trade0713Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0704View;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0713View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * 融资融券直接还款
 */
public class RzrqZJHKFragment extends TradeBaseFragment implements ITrade0704View,ITrade0713View {

    /**
     * Log tag used when an amount fails to parse.
     */
    private final static String TAG33=RzrqZJHKFragment.class.getSimpleName();
    private Trade0704Presenter trade0704Presenter;
    private Trade0713Presenter trade0713Presenter;
    /**
     * Order type read from the arguments, or 0 when they lack it. It is passed to TradeInfoUitls
     * to name the order in the confirmation dialog.
     */
    private int tradeType;
    @BindView(R2.id.tv_total_debt)
    TextView mTvTotalDebt;
    @BindView(R2.id.tv_available_money)
    TextView mTvAvailableMoney;
    @BindView(R2.id.et_repay_money)
    EditText mEtRepayMoney;
    @BindView(R2.id.btn_commit)
    Button mBtnCommit;
    @BindView(R2.id.pb)
     ProgressBar mpb;

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_rzrq_zjhk;
    }

    @Override
    protected void initViews() {
        QlMobileApp.getInstance();
        trade0704Presenter = new Trade0704Presenter(this);
        trade0713Presenter = new Trade0713Presenter(this);
        readArguments();
    }

    /**
     * Callback from the 0704 query. The strings are shown as received, and isRepayWithinAvailable
     * later parses the available-money text.
     */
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Presenters are registered only while the fragment is visible and unregistered when it is
        // hidden, so a hidden fragment gets no results. Each time it shows again, the balances are
        // requested afresh.
        if (!isHidden()) {
            trade0704Presenter.register();
            trade0713Presenter.register();
            trade0704Presenter.requestMoneyInfo();
        } else {
            trade0704Presenter.unregister();
            trade0713Presenter.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration is dropped on every pause. onResume registers again only if the fragment is
        // not hidden, which matches onHiddenChanged.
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
        clearRepayInput();
        // Asks for debt and available money again, because the repayment has changed them.
        trade0704Presenter.requestMoneyInfo();
        String msg = "直接还款操作已申报";
        if (!TextUtils.isEmpty(rzrqMoneyInfo.actualRepayMoney)) {
            msg = "还款成功,实际还款金额：" + rzrqMoneyInfo.actualRepayMoney + "元";
        }
        // entrustNo is checked last, so it wins. With actualRepayMoney "500.00" and entrustNo
        // "123", the tip shows the entrust number; with both empty, it shows the default declared
        // message.
        if (!TextUtils.isEmpty(rzrqMoneyInfo.entrustNo)) {
            msg = "还款成功，委托编号：" + rzrqMoneyInfo.entrustNo;
        }
        showTip(msg);
    }

    /**
     * Also ends the pending submit: the progress bar is hidden and the button that the dialog
     * disabled is enabled again.
     */
    @Override
    public void showMessage(String msg) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        showTip(msg);   //这是弹框
        clearRepayInput();
    }

    //提交归还贷款
    private void submitRepay() {
        // Sends the raw entered text, which checkInputAndConfirm has already found non-empty and
        // within the available money.
        trade0713Presenter.queryByCode(mEtRepayMoney.getText().toString());
    }

    private void showTip(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    //还款金额不超过可用金额时返回true，无法解析的金额按0计
    private boolean isRepayWithinAvailable() {
        // Example: available "1000.50" with input "200" gives 1000.5 >= 200, so the check passes.
        // Input "abc" parses to 0 and also passes. An unparseable available text makes any
        // positive amount fail.
        Double mTvAV = 0.0;
        Double mEtRM = 0.0;
        try{
            mTvAV=Double.parseDouble(mTvAvailableMoney.getText().toString());
        }catch (NumberFormatException e){
            L.error(TAG33,"doCommitCheck:NumberFormatException");
        }
        try{
            mEtRM=Double.parseDouble(mEtRepayMoney.getText().toString());
        }catch (NumberFormatException e){
            L.error(TAG33,"doCommitCheck:NumberFormatException");
        }
        return mTvAV >= mEtRM;
    }

    //点击提交
    private void checkInputAndConfirm() {
        // Order of checks: emptiness first, then the balance comparison, and only then the dialog.
        if(TextUtils.isEmpty(mEtRepayMoney.getText().toString())){
            showTip( "请输入还款金额");
            return;
        }
        if(!isRepayWithinAvailable()){
            showTip("还款金额超过可用金额");
            return;
        }
        showConfirmDialog();
    }

    private void clearRepayInput() {
        mEtRepayMoney.setText("");
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 when the key is absent.
            tradeType = args.getInt("trade_type");
        }
    }


    //点击提交后的弹框
    private void showConfirmDialog() {
        String mTradeTypeTxt = TradeInfoUitls.getOrderTypeName(tradeType);
        List<String> list = new ArrayList<>();
        list.add("还款金额：" + mEtRepayMoney.getText().toString() + "元");
        list.add("您是否确认以上" + mTradeTypeTxt + "委托？");


        // The last argument passed is false. Submission is driven from the onCancel callback
        // below, while onConfirm only dismisses the dialog.
        final DialogUtils dialog = new DialogUtils(getContext(), mTradeTypeTxt, "", list, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
               // The progress bar and disabled button block further commits until showMoneyInfo or
               // showMessage restores them.
               mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                submitRepay();
            }
        });
    }

    /**
     * Factory that stores the trade type in the arguments, where readArguments picks it up during
     * initViews.
     */
    public static RzrqZJHKFragment newInstance(int tradeType) {

        RzrqZJHKFragment fragment = new RzrqZJHKFragment();
        Bundle args = new Bundle();
        args.putInt("trade_type", tradeType);
        fragment.setArguments(args);
        return fragment;
    }

}
