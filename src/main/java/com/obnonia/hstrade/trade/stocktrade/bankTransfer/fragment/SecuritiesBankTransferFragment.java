/*
 * Lets the user move money between a bank account and the securities account: it shows the chosen
 * bank, its currency and the withdrawable amount, takes an amount and a fund password, and sends
 * the transfer through a presenter. When the fragment becomes visible (onResume, or unhidden), it
 * registers the three presenters and requests the account list. showAccountList then selects the
 * first account and requests balances, and showBankAccounts stores them and fills in the available
 * amount. A tap on the transfer button validates the input, shows a confirmation dialog and then
 * calls doTransfer. The result and error callbacks re-enable the button, hide the progress bar and
 * clear the inputs.
 */
package com.obnonia.hstrade.trade.stocktrade.bankTransfer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TextDifColorUtils;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.trade.bean.BankAccountInfo;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.presenter.Trade0800Presenter;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.presenter.Trade0801Presenter;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.presenter.Trade0805Presenter;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.ITrade0800View;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.ITrade0801View;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.ITrade0805View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for three presenters; selectedBank, bankList and bankBalances are the state
 * their callbacks share.
 */
public class SecuritiesBankTransferFragment  extends TradeBaseFragment implements  ITrade0800View, ITrade0801View, ITrade0805View{

    private static final String TAG = SecuritiesBankTransferFragment.class.getSimpleName();

    // 被选中的银行
    private BankAccountInfo selectedBank;

    /**
     * Set from the first account in showAccountList and again whenever the chooser picks a bank.
     */
    @BindView(R2.id.tv_bank_name)
    TextView mTvBankName;
    
    //币种
    @BindView(R2.id.tv_bz_name)
    TextView mTvMoneyTypeName;
    
    // 转账金额。用户输入
    @BindView(R2.id.tv_tansfer_money)
    EditText mEtTransferMoney;
    
    // 资金密码
    @BindView(R2.id.tv_bank_pwd)
    EditText mEtBankPwd;
    
    // 可取
    @BindView(R2.id.tv_query_bank_money)
    TextView mTvMoneyAvailable;
    
    /**
     * Filled once in initViews with the hint text from TextDifColorUtils.
     */
    @BindView(R2.id.tv_transfer_msg)
    TextView mTvMsg;
    
    /**
     * Visible only while a transfer request is pending: it is shown in the dialog callback and
     * hidden by both result callbacks.
     */
    @BindView(R2.id.pb)
    ProgressBar mpb;

    /**
     * Disabled while a transfer is pending so a second tap cannot send another request, and
     * re-enabled in showTransferError and showOrderResult.
     */
    @BindView(R2.id.btn_bank_tans)
    Button mBtn;

    // 账户列表
    private List<BankAccountInfo> bankList;

    // 余额列表
    private List<BankAccountInfo> bankBalances;

    // 转账类型
    private int tradeType;

    // 获取银行列表
    private Trade0800Presenter bankListPresenter;

    // 获取银行 资金列表
    private Trade0805Presenter balancePresenter;

    // 银行转账
    private Trade0801Presenter transferPresenter;


    /**
     * 银行转账
     */
    private void doTransfer() {

        // 从余额列表同步所选银行的账户信息
        for(BankAccountInfo b : bankBalances) {
            // Matches by bankCode; if no balance entry matches, selectedBank keeps the fundAccount
            // and fundBalance it already had.
            if(TextUtils.equals(selectedBank.bankCode, b.bankCode)) {
                // selectedBank usually refers to an element of bankList, so these writes change
                // that list element as well.
                selectedBank.fundAccount = b.fundAccount;
                selectedBank.fundBalance = b.fundBalance;
                // The first match wins, so later entries with the same bank code are ignored.
                break;
            }
        }

        // The fields are read as raw strings at send time because validation already happened in
        // checkInputAndConfirm; the answer arrives later in showOrderResult or showTransferError.
        transferPresenter.requestTransfer(selectedBank,mEtBankPwd.getText().toString(),
                mEtTransferMoney.getText().toString(),mEtBankPwd.getText().toString(),"0",tradeType);
    }

    /**
     * 提示对话框
     *
     * @param msg
     */
    private void showMessage(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    /**
     * 校验 + 确认
     */
    private void checkInputAndConfirm() {
        // Empty, unparsable, zero and negative amounts stop here with a hint, so nothing is sent and the
        // button stays enabled.
        if (TextUtils.isEmpty(mEtTransferMoney.getText().toString())) {
            showMessage("请输入转账资金");
            return;
        } else {
            try {
                // Leading and trailing spaces are accepted, so "100.5" and " 12 " pass, while
                // "abc" throws and ends in the catch below.
                float amount = Float.parseFloat(mEtTransferMoney.getText().toString());
                // For example, "0" and "-5" are rejected, but "0.001" passes.
                if (amount <= 0) {
                    showMessage("转账金额必须是正数");
                    return;
                }
            } catch (NumberFormatException e) {
                showMessage("输入的数据格式错误，请重新输入");
                return;
            }

        }

        // Only emptiness is checked here.
        if (TextUtils.isEmpty(mEtBankPwd.getText().toString())) {
            showMessage("请输入资金密码");
            return;
        }

        //银行转账确认弹窗
        showConfirmDialog();
    }

    /**
     * 加载转账类型
     */
    private void readArguments() {
        Bundle b = getArguments();
        if (null != b) {
            // getInt returns 0 for a missing key, and tradeType also stays 0 when there are no
            // arguments.
            tradeType = b.getInt("trade_type");
        }
    }

    /**
     * 更新可用
     */
    private void updateAvailableMoney() {
        // If no balance entry matches the selected bank, the amount already shown stays unchanged.
        for(BankAccountInfo b : bankBalances) {
            if(TextUtils.equals(b.bankCode, selectedBank.bankCode)) {
                mTvMoneyAvailable.setText(b.availableMoney);
                break;
            }
        }

    }


    @Override
    public void showTransferError(String msg)  {
        // The button and progress bar are reset before the dialog so the screen is usable again,
        // and the inputs are cleared on failure just as on success.
        mBtn.setEnabled(true);
        mpb.setVisibility(View.GONE);
        showDialog(getContext(), "提示", msg);
        // 清空输入
        clearInputs();
    }


    @Override
    public void showOrderResult(OrderAnserBean orderAnserBean) {
        //解除button按钮限制
        mBtn.setEnabled(true);
        mpb.setVisibility(View.GONE);

        L.log(TAG, "OrderAnserBean:" + orderAnserBean.message + ":" + orderAnserBean.serialNo);

        // The serial number is the only detail from the answer that is shown to the user.
        showMessage("委托已提交," + "流水编号：" + orderAnserBean.serialNo);
        //委托成功，清空页面的资金密码和转账金额
        clearInputs();

    }

    /**
     * 清空资金密码、转账金额
     */
    private void clearInputs() {
        mEtBankPwd.setText("");
        mEtTransferMoney.setText("");
    }

    private void showBankChooser() {
        // Does nothing while the list is empty, for example before showAccountList has arrived.
        if(bankList != null && bankList.size() > 0){
            SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
            List<SheetItem> data = new ArrayList<>();
            for(int i = 0; i< bankList.size();i++){
                // Items are added in bankList order, so the selectIndex passed to onItemClick2
                // indexes bankList directly.
                data.add(new SheetItem(bankList.get(i).bankName + "\t\t\t\t\t" + bankList.get(i).moneyType));
            }
            dialog.initView();
            dialog.setTitle("银行名称");
            dialog.setItems(data, new SingleChoiceIosDialog.OnSheetItemClickListener() {
                @Override
                public void onItemClick2(int selectIndex, SheetItem sheetItem) {
                    mTvBankName.setText(bankList.get(selectIndex).bankName);
                    mTvMoneyTypeName.setText("("+bankList.get(selectIndex).moneyType+")");
                    // Picking a bank requests no new balances; the available amount is only looked
                    // up in the bankBalances already held.
                    selectedBank = bankList.get(selectIndex);
                    updateAvailableMoney();
                }
            });
            dialog.show();
        }
    }

    private void showConfirmDialog() {
        List<String> strings = new ArrayList<>();
        strings.add("转账方向：券商转银行");
        strings.add("转账银行：" + selectedBank.bankName + "\t" + selectedBank.moneyType);
        strings.add("转账金额：" + mEtTransferMoney.getText().toString() + "元");
        strings.add("");
        strings.add("你是否确认以上转账委托");

        DialogUtils dialog = new DialogUtils(getContext(), "证券转银行确认", "", strings,false);
        dialog.show();
        // onConfirm only closes the dialog, while onCancel locks the button, shows the progress
        // bar and calls doTransfer.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                //禁用button按钮
                mBtn.setEnabled(false);
                mpb.setVisibility(View.VISIBLE);
                doTransfer();
            }
        });
    }


    /**
     * The int passed in becomes tradeType once initViews reads the arguments.
     */
    public static SecuritiesBankTransferFragment newInstance(int params) {
        SecuritiesBankTransferFragment f = new SecuritiesBankTransferFragment();
        Bundle b = new Bundle();
        // Read back by readArguments under the same key.
        b.putInt("trade_type", params);
        f.setArguments(b);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_securities_transfer;
    }

    @Override
    public void initViews() {
        //加载转账类型
        readArguments();

        // The lists and a blank placeholder bank start out non-null, so the loops and the reads of
        // selectedBank work before any server answer.
        bankList = new ArrayList<>();
        bankBalances = new ArrayList<>();
        selectedBank = new BankAccountInfo();

        // 初始化获取银行列表
        bankListPresenter = new Trade0800Presenter(this);

        balancePresenter = new Trade0805Presenter(this);

        // 转账
        transferPresenter = new Trade0801Presenter(this);

        //转账提示语
        TextDifColorUtils.setTransferHintText(mTvMsg);
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every presenter is registered before the account request, as in onResume, so both paths
        // start the same chain of loads.
        if(!hidden) {
            bankListPresenter.register();
            balancePresenter.register();
            transferPresenter.register();
            bankListPresenter.requestAccounts("1",tradeType);
        } else {
            // Hidden fragments stop receiving presenter callbacks until they are shown again.
            bankListPresenter.unregister();
            balancePresenter.unregister();
            transferPresenter.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each presenter is null-checked on its own, so onPause can run before initViews has
        // created any of them.
        if(bankListPresenter != null) {
            bankListPresenter.unregister();
        }
        if(balancePresenter != null) {
            balancePresenter.unregister();
        }
        if(transferPresenter !=null){
            transferPresenter.unregister();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // While hidden, the fragment skips loading; onHiddenChanged does it once the fragment is
        // shown.
        if(!isHidden()) {
            bankListPresenter.register();
            balancePresenter.register();
            bankListPresenter.requestAccounts("1",tradeType);
            transferPresenter.register();
        }
    }


    @OnClick({R2.id.btn_bank_tans,R2.id.ll_bank,R2.id.tv_money_all})
    public void onClick(View v){
        int i = v.getId();
        if (i == R.id.btn_bank_tans) {
            checkInputAndConfirm();

        } else if (i == R.id.ll_bank) {
            showBankChooser();

        } else if (i == R.id.tv_money_all) {
            // Copies the available-amount text as it is, so before balances arrive this copies
            // whatever the view currently shows.
            mEtTransferMoney.setText(mTvMoneyAvailable.getText().toString());
        }
    }



    @Override
    public void showAccountList(List<BankAccountInfo> bankAccountInfos) {
        bankList = bankAccountInfos;
        // An empty list leaves the previous selectedBank in place, and balances are still
        // requested for it.
        if(bankAccountInfos.size() > 0){
            mTvBankName.setText(bankAccountInfos.get(0).bankName);
            mTvMoneyTypeName.setText("("+bankAccountInfos.get(0).moneyType+")");
            selectedBank = bankAccountInfos.get(0);
        }
        // The balance request is chained after the account list, and its answer arrives in
        // showBankAccounts.
        balancePresenter.requestAccountBalance(selectedBank,tradeType);
    }


    @Override
    public void showBankAccounts(List<BankAccountInfo> bankAccountInfos) {
        bankBalances = bankAccountInfos;
        // Refreshes the amount for whichever bank is selected when the balances arrive.
        updateAvailableMoney();
    }


}
