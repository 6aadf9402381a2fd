/*
 * Runs a three-step exchange with the trade server: when shown it registers three presenters and
 * asks for the bank accounts (0800), the first returned account is selected and its balance asked
 * for (0805), and a confirmed entry is sent as the transfer (0801). The selected account, the
 * account list and the balance list are fields shared by these callbacks and the click handlers,
 * and the available-money line is refreshed whenever the account or the balances change.
 * Presenters are registered while the page is shown and resumed, and unregistered when it is
 * hidden or paused.
 */
package com.obnonia.hstrade.trade.stocktrade.bankTransfer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.utils.DialogUtils;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 银行转证券 (pages 111 and 223): the customer picks a bank account, types the amount and the bank
 * password, confirms, and 0801 is sent with capital mode "1" (SecuritiesBankTransferFragment, the
 * other direction, sends "0"). Pages 223/224 go over the margin connection, as the presenters
 * decide from tradeType. Same screen as the securities-to-bank one: it uses its layout.
 */
public class BanktoSecuritiesTransferFragment extends TradeBaseFragment implements ITrade0800View, ITrade0801View, ITrade0805View {

    private TextView mTvBankName;
    private TextView mTvMoneyTypeName;
    private EditText mEtTransferMoney;
    private EditText mEtBankPwd;
    private TextView mTvMoneyAvailable;
    private ProgressBar mpb;
    private Button mBtn;

    /**
     * Starts as an empty BankAccountInfo so the confirm dialog and the balance request never see
     * null before a choice; afterwards it refers to an entry of bankList itself.
     */
    private BankAccountInfo selectedBank;
    private List<BankAccountInfo> bankList;
    private List<BankAccountInfo> bankBalances;
    private int tradeType;

    private Trade0800Presenter bankListPresenter;
    private Trade0805Presenter balancePresenter;
    private Trade0801Presenter transferPresenter;

    /**
     * tradeType travels in the arguments under "trade_type"; without arguments initViews leaves it
     * at 0.
     */
    public static BanktoSecuritiesTransferFragment newInstance(int tradeType) {
        BanktoSecuritiesTransferFragment f = new BanktoSecuritiesTransferFragment();
        Bundle b = new Bundle();
        b.putInt("trade_type", tradeType);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_securities_transfer;
    }

    @Override
    protected void initViews() {
        Bundle b = getArguments();
        if (b != null) {
            tradeType = b.getInt("trade_type");
        }
        mTvBankName = rootView.findViewById(R.id.tv_bank_name);
        mTvMoneyTypeName = rootView.findViewById(R.id.tv_bz_name);
        mEtTransferMoney = rootView.findViewById(R.id.tv_tansfer_money);
        mEtBankPwd = rootView.findViewById(R.id.tv_bank_pwd);
        mTvMoneyAvailable = rootView.findViewById(R.id.tv_query_bank_money);
        mpb = rootView.findViewById(R.id.pb);
        mBtn = rootView.findViewById(R.id.btn_bank_tans);
        mEtBankPwd.setHint("请输入银行密码");
        TextDifColorUtils.setTransferHintText((TextView) rootView.findViewById(R.id.tv_transfer_msg));

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.btn_bank_tans) {
                    checkAndConfirm();
                } else if (id == R.id.ll_bank) {
                    showBankChooser();
                } else if (id == R.id.tv_money_all) {
                    // Copies the available-money line's text into the amount field as is;
                    // checkAndConfirm still validates it on submit.
                    mEtTransferMoney.setText(mTvMoneyAvailable.getText().toString());
                }
            }
        };
        mBtn.setOnClickListener(listener);
        rootView.findViewById(R.id.ll_bank).setOnClickListener(listener);
        rootView.findViewById(R.id.tv_money_all).setOnClickListener(listener);

        bankList = new ArrayList<>();
        bankBalances = new ArrayList<>();
        selectedBank = new BankAccountInfo();
        bankListPresenter = new Trade0800Presenter(this);
        balancePresenter = new Trade0805Presenter(this);
        transferPresenter = new Trade0801Presenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs for a hidden fragment, so the query is sent only when shown;
        // onHiddenChanged covers show and hide without a resume.
        if (!isHidden()) {
            registerAndQuery();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            registerAndQuery();
        } else {
            unregisterAll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause before initViews has created the presenters.
        if (bankListPresenter != null) {
            unregisterAll();
        }
    }

    private void registerAndQuery() {
        bankListPresenter.register();
        balancePresenter.register();
        transferPresenter.register();
        // Only 0800 is sent here; the 0805 balance request follows from showAccountList once the
        // list arrives.
        bankListPresenter.requestAccounts("1", tradeType);
    }

    private void unregisterAll() {
        bankListPresenter.unregister();
        balancePresenter.unregister();
        transferPresenter.unregister();
    }

    /**
     * An empty, unreadable, zero or negative amount, or an empty password, stops with a hint; else
     * the confirm dialog opens.
     */
    private void checkAndConfirm() {
        String money = mEtTransferMoney.getText().toString();
        if (TextUtils.isEmpty(money)) {
            showMessage("请输入转账资金");
            return;
        }
        try {
            // Examples: "0" and "-5" stop at the positive-number hint, "abc" at the format hint,
            // and "12.50" goes on to the password check.
            if (Float.parseFloat(money) <= 0) {
                showMessage("转账金额必须是正数");
                return;
            }
        } catch (NumberFormatException e) {
            showMessage("输入的数据格式错误，请重新输入");
            return;
        }
        if (TextUtils.isEmpty(mEtBankPwd.getText().toString())) {
            showMessage("请输入银行密码");
            return;
        }
        showConfirmDialog();
    }

    private void showConfirmDialog() {
        List<String> strings = new ArrayList<>();
        strings.add("转账方向：银行转券商");
        strings.add("转账银行：" + selectedBank.bankName + "\t" + selectedBank.moneyType);
        strings.add("转账金额：" + mEtTransferMoney.getText().toString() + "元");
        strings.add("");
        strings.add("你是否确认以上转账委托");
        final DialogUtils dialog = new DialogUtils(getContext(), "银行转证券确认", "", strings, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            // As on the securities-to-bank page, the transfer goes from onCancel.
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // The button stays disabled and the spinner visible until showOrderResult or
                // showTransferError answers, which blocks a second submit meanwhile.
                mBtn.setEnabled(false);
                mpb.setVisibility(View.VISIBLE);
                doTransfer();
            }
        });
    }

    private void doTransfer() {
        // fundAccount and fundBalance come from the first 0805 balance entry with the same
        // bankCode; since selectedBank is the list's own object, that list entry changes too. With
        // no match both keep their old values.
        for (BankAccountInfo b : bankBalances) {
            if (TextUtils.equals(selectedBank.bankCode, b.bankCode)) {
                selectedBank.fundAccount = b.fundAccount;
                selectedBank.fundBalance = b.fundBalance;
                break;
            }
        }
        String pwd = mEtBankPwd.getText().toString();
        // The bank password fills two parameters of requestTransfer, and the amount is sent as the
        // typed text.
        transferPresenter.requestTransfer(selectedBank, pwd, mEtTransferMoney.getText().toString(), pwd, "1", tradeType);
    }

    private void showBankChooser() {
        if (bankList == null || bankList.isEmpty()) {
            return;
        }
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> data = new ArrayList<>();
        for (BankAccountInfo bank : bankList) {
            data.add(new SheetItem(bank.bankName + "\t\t\t\t\t" + bank.moneyType));
        }
        dialog.initView();
        dialog.setTitle("银行名称");
        dialog.setItems(data, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem item) {
                // which indexes bankList directly, since the items were built from it in the same
                // order.
                selectBank(bankList.get(which));
            }
        });
        dialog.show();
    }

    private void selectBank(BankAccountInfo bank) {
        selectedBank = bank;
        mTvBankName.setText(bank.bankName);
        mTvMoneyTypeName.setText("(" + bank.moneyType + ")");
        updateAvailableMoney();
    }

    private void updateAvailableMoney() {
        for (BankAccountInfo b : bankBalances) {
            // TextUtils.equals treats two nulls as equal; with no match the line keeps its old
            // text, such as the previous account's figure.
            if (TextUtils.equals(b.bankCode, selectedBank.bankCode)) {
                mTvMoneyAvailable.setText(b.availableMoney);
                break;
            }
        }
    }

    private void showMessage(String msg) {
        // All hints and results go through the base class's 提示 dialog.
        showDialog(getContext(), "提示", msg);
    }

    private void clearInputs() {
        mEtBankPwd.setText("");
        mEtTransferMoney.setText("");
    }

    @Override
    public void showAccountList(List<BankAccountInfo> bankAccountInfoList) {
        bankList = bankAccountInfoList;
        // An empty list selects nothing, yet 0805 is still asked for the previously selected
        // account, which before any choice is the empty BankAccountInfo made in initViews.
        if (bankAccountInfoList.size() > 0) {
            selectBank(bankAccountInfoList.get(0));
        }
        balancePresenter.requestAccountBalance(selectedBank, tradeType);
    }

    @Override
    public void showBankAccounts(List<BankAccountInfo> lists) {
        // Balances may arrive after the account was selected, so the line is refreshed here as
        // well.
        bankBalances = lists;
        updateAvailableMoney();
    }

    @Override
    public void showOrderResult(OrderAnserBean anserBean) {
        // Success here and failure in showTransferError both re-enable the button, hide the
        // spinner and clear the amount and password, so the next transfer must be typed afresh.
        mBtn.setEnabled(true);
        mpb.setVisibility(View.GONE);
        showMessage("委托已提交," + "流水编号：" + anserBean.serialNo);
        clearInputs();
    }

    @Override
    public void showTransferError(String msg) {
        mBtn.setEnabled(true);
        mpb.setVisibility(View.GONE);
        showMessage(msg);
        clearInputs();
    }
}
