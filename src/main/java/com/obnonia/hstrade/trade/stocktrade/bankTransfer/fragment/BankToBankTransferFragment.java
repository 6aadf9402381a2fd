/*
 * Lets the user make transfers between fund accounts and, after a confirmation dialog, collect all
 * funds from the transfer ledger into the trading ledger, using three spinners, two text fields
 * and two buttons. On resume it registers four presenters and requests the account lists.
 * showAccountList and showBankAccounts merge the replies, and selectOutAccount splits the
 * out-accounts into a currency list (same accountName) and a target list. A transfer tap goes
 * through BankOperatePresenter.validateTransfer, which calls back onTransferStart to submit
 * through Trade0806Presenter; collection submits through Trade0807Presenter. Each submit shows the
 * progress bar and disables its button, and the result callbacks hide the bar and re-enable the
 * button.
 */
package com.obnonia.hstrade.trade.stocktrade.bankTransfer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.widget.EntrustSpinnerView;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.trade.bean.BankAccountInfo;
import com.obnonia.hstrade.trade.bean.BankBean;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.presenter.Trade0800Presenter;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.presenter.Trade0805Presenter;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.presenter.Trade0806Presenter;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.presenter.Trade0807Presenter;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.IBankOperateView;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.ITrade0800View;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.ITrade0805View;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.ITrade0806View;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.ITrade0807View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行与银行转账
 */

public class BankToBankTransferFragment extends TradeBaseFragment implements ITrade0800View, ITrade0805View, IBankOperateView, ITrade0806View, ITrade0807View {

    /**
     * Read from the "trade_type" argument and passed to BankOperatePresenter and to every account
     * and submit request; it stays 0 when no arguments were set.
     */
    private int tradeType;

    @BindView(R2.id.tsv_bank_account_out)
    EntrustSpinnerView mTsvBankOut;
    @BindView(R2.id.tsv_bank_account_in)
    EntrustSpinnerView mTsvBankIn;
    @BindView(R2.id.tsv_bank_bz)
    EntrustSpinnerView mTsvBankBz;
    @BindView(R2.id.tv_tansfer_money)
    EditText mEtMoney;
    @BindView(R2.id.tv_bank_pwd)
    EditText mEtPwd;
    @BindView(R2.id.btn_bank_collect)
    Button mBtnBankCollect;
    @BindView(R2.id.btn_bank_tans)
    Button mBtnBankTans;

    @BindView(R2.id.pb)
    ProgressBar mpb;

    /**
     * The selected out and in accounts, whose fundAccount values onTransferStart copies into the
     * request; selectOutAccount and the in-account dialog replace them.
     */
    private BankAccountInfo outAccount;
    private BankAccountInfo inAccount;
    /**
     * Currency sent with a transfer; selectOutAccount sets it from the first currency entry and
     * the currency dialog can change it.
     */
    private String currencyCode;

    private BankOperatePresenter bankOperatePresenter;
    private Trade0805Presenter trade0805Presenter;
    private Trade0806Presenter trade0806Presenter;
    private Trade0807Presenter trade0807Presenter;

    /**
     * Every account from showBankAccounts; collection reads accountType from it, where a 0 entry
     * is needed to start and the first 1 entry is the source.
     */
    private List<BankAccountInfo> allAccountList;

    /**
     * outAccountList is filled by showAccountList; inAccountList and currencyAccountList are
     * rebuilt from it on each out-account selection, and each dialog's click positions index these
     * lists directly.
     */
    private List<BankAccountInfo> outAccountList;
    private List<BankAccountInfo> inAccountList;
    private List<BankAccountInfo> currencyAccountList;

    /**
     * Kept after requestCollection so showOrderAnswer can name the account and currency in its
     * success text; it is non-null even when no request was sent.
     */
    private BankBean pendingCollectBean;

    private Trade0800Presenter trade0800Presenter;

    /**
     * Sends one collection request, for the first account with accountType == 1 only. If there is none, no
     * request is sent.
     */
    private void requestCollection() {
        pendingCollectBean = new BankBean();
        for (BankAccountInfo accountInfo : allAccountList) {
            if (accountInfo.accountType == 1) {
                pendingCollectBean.fundAccount = accountInfo.fundAccount;
                pendingCollectBean.currency = accountInfo.moneyType;
                pendingCollectBean.direction = "1";
                trade0807Presenter.submitBankRequest(pendingCollectBean, tradeType);
                return;
            }
        }
        // No response will arrive in this case, so the progress bar and button state set in
        // onCancel are restored here.
        mpb.setVisibility(View.GONE);
        mBtnBankCollect.setEnabled(true);
    }


    /**
     * Refuses collection when no account has accountType == 0.
     */
    @OnClick(R2.id.btn_bank_collect)
    public void DoCollectOperate() {
        // Only whether the count is zero matters; the number itself is never shown.
        int size = 0;
        for (BankAccountInfo accountInfo : allAccountList) {
            if (accountInfo.accountType == 0) {
                size++;
            }
        }
        if (size == 0) {
            showTip("没有转账台账，无法进行归集操作！");
            return;
        }
        DialogUtils dialog = new DialogUtils(getContext(), "资金内转", "你是否要把转账台账中的资金全部转到交易台账中去吗？", null, false);
        dialog.show();
        // The collection request is sent from onCancel, which DialogUtils calls for 确定; onConfirm
        // (its 取消) only dismisses the dialog.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // Disabling the button before sending blocks a second collection while one is
                // pending; showOrderAnswer, showNotice or requestCollection re-enable it.
                mpb.setVisibility(View.VISIBLE);
                mBtnBankCollect.setEnabled(false);
                requestCollection();
            }
        });
    }

    private void showCurrencyDialog() {
        final SingleChoiceIosDialog choiceIosDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> list = new ArrayList<>();
        // Items are added in list order, so the clicked position indexes currencyAccountList; an
        // empty list gives a dialog with no items.
        for (BankAccountInfo accountInfo : currencyAccountList) {
            list.add(new SheetItem(accountInfo.moneyType));
        }
        choiceIosDialog.initView();
        choiceIosDialog.setTitle("转出币种");
        choiceIosDialog.setItems(list, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem sheetItem) {
                mTsvBankBz.setContentText(sheetItem.title);
                // The text shown and the code stored are the same moneyType, once as spinner text
                // for validation and once for the request.
                currencyCode = currencyAccountList.get(position).moneyType;

            }
        });
        choiceIosDialog.show();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_bank_to_bank;
    }

    @Override
    protected void initViews() {
        // Arguments are read first because BankOperatePresenter copies tradeType in its
        // constructor, and reading them later would leave it with 0.
        readArguments();
        bindSpinnerListeners();
        // Empty placeholders, so onTransferStart can read fundAccount before any account has been chosen.
        outAccount = new BankAccountInfo();
        inAccount = new BankAccountInfo();
        // The lists are created before any presenter exists, since the callbacks clear and add to
        // them without null checks.
        outAccountList = new ArrayList<>();
        inAccountList = new ArrayList<>();
        allAccountList = new ArrayList<>();
        currencyAccountList = new ArrayList<>();
        bankOperatePresenter = new BankOperatePresenter(this, tradeType);

        trade0800Presenter = new Trade0800Presenter<>(this);

        trade0805Presenter = new Trade0805Presenter<>(this);
        trade0806Presenter = new Trade0806Presenter(this);
        trade0807Presenter = new Trade0807Presenter(this);


    }

    private void bindSpinnerListeners() {
        // Each dialog reads its list when opened, so it reflects the latest selectOutAccount
        // split.
        mTsvBankOut.setSpinnerClickListener(new EntrustSpinnerView.ISpinnerClickListener() {
            @Override
            public void onSpinnerClick() {
                showOutAccountDialog();
            }
        });
        mTsvBankIn.setSpinnerClickListener(new EntrustSpinnerView.ISpinnerClickListener() {
            @Override
            public void onSpinnerClick() {
                showInAccountDialog();
            }
        });
        mTsvBankBz.setSpinnerClickListener(new EntrustSpinnerView.ISpinnerClickListener() {
            @Override
            public void onSpinnerClick() {
                showCurrencyDialog();
            }
        });
    }

    private void showInAccountDialog() {
        final SingleChoiceIosDialog choiceIosDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> list = new ArrayList<>();
        for (BankAccountInfo accountInfo : inAccountList) {
            // Labels use the same "入:" format that selectOutAccount writes, so the spinner text
            // looks alike whether it was picked here or pre-selected.
            list.add(new SheetItem("入:" + accountInfo.fundAccount + "(" + accountInfo.bankName + ")"));
        }
        choiceIosDialog.initView();
        choiceIosDialog.setTitle("转入账号");
        choiceIosDialog.setItems(list, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem sheetItem) {
                mTsvBankIn.setContentText(sheetItem.title);
                inAccount = inAccountList.get(position);

            }
        });
        choiceIosDialog.show();
    }

    /**
     * 显示当前账户可转出的账户信息
     */
    private void showOutAccountDialog() {

        final SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> list = new ArrayList<>();
        for (BankAccountInfo accountInfo : outAccountList) {
            list.add(new SheetItem("出:" + accountInfo.fundAccount + "(" + accountInfo.bankName + ")"));
        }

        dialog.initView();
        dialog.setTitle("转出账号");
        dialog.setItems(list, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem sheetItem) {
                // Picking an out-account also resets the in-account and currency to the first
                // entries of the rebuilt lists.
                selectOutAccount(position);
            }
        });
        dialog.show();
    }

    private void selectOutAccount(int position) {
        // An out-of-range position, such as 0 on an empty list, keeps the previous outAccount and
        // its spinner text, but the lists below are still rebuilt from it.
        if (outAccountList.size() > position) {
            outAccount = outAccountList.get(position);
            mTsvBankOut.setContentText("出:" + outAccount.fundAccount + "(" + outAccount.bankName + ")");
        }
        inAccountList.clear();
        currencyAccountList.clear();
        // Entries that share outAccount's accountName go to the currency list, including outAccount itself;
        // all others become transfer targets. E.g. accountName values X, X, Y with X selected give two
        // currency entries and one target.
        for (BankAccountInfo accountInfo : outAccountList) {
            if (TextUtils.equals(outAccount.accountName, accountInfo.accountName)) {
                currencyAccountList.add(accountInfo);
                continue;
            }
            inAccountList.add(accountInfo);
        }
        // When a list is empty, its spinner, inAccount or currencyCode keeps its earlier value.
        if (inAccountList.size() > 0) {
            mTsvBankIn.setContentText("入:" + inAccountList.get(0).fundAccount + "(" + inAccountList.get(0).bankName + ")");
            inAccount = inAccountList.get(0);
        }
        if (currencyAccountList.size() > 0) {
            mTsvBankBz.setContentText(currencyAccountList.get(0).moneyType);
            currencyCode = currencyAccountList.get(0).moneyType;
        }

    }

    @Override
    public void showTransferResult(OrderAnserBean data) {
        // Restores the transfer button that onTransferStart disabled.
        mpb.setVisibility(View.GONE);
        mBtnBankTans.setEnabled(true);
        String msgStr = "委托已发送";
        // If both values are empty, only the plain 委托已发送 text is shown.
        if (!TextUtils.isEmpty(data.successAmount) || !TextUtils.isEmpty(data.successCount)) {
            msgStr = "资金账号间互转成功。\n " + "转出流水号为:" + data.successAmount + "转入流水号为:" + data.successCount;
        }

        showTip(msgStr + "\n 可对应到资金流水查询页面查询相关记录");
        // Only the amount and password are cleared; the account and currency selections stay for
        // the next transfer.
        clearInputs();
    }

    private void clearInputs() {
        mEtMoney.setText("");
        mEtPwd.setText("");
    }

    @Override
    public void showBankAccounts(List<BankAccountInfo> data) {

        // Replaces rather than appends, so the caller must not pass allAccountList itself (see
        // showAccountList).
        allAccountList.clear();
        allAccountList.addAll(data);

        // Copies fundAccount onto outAccountList entries with the same accountName; when several match, the last one
        // wins. Takes time proportional to the product of both list sizes.
        for (BankAccountInfo info : allAccountList) {
            for (BankAccountInfo accountInfo : outAccountList) {
                if (TextUtils.equals(info.accountName, accountInfo.accountName)) {
                    accountInfo.fundAccount = info.fundAccount;
                }
            }
        }
        // Re-selects the first out-account after every refresh, which replaces any choice the user
        // made earlier.
        selectOutAccount(0);
    }

    public static BankToBankTransferFragment newInstance(int trade_type) {
        BankToBankTransferFragment fragment = new BankToBankTransferFragment();
        Bundle bundle = new Bundle();

        // The key must match the one readArguments reads.
        bundle.putInt("trade_type", trade_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 读取传递过来的参数值
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments tradeType stays 0, and validateTransfer then does nothing.
        if (bundle != null) {
            tradeType = bundle.getInt("trade_type");
        }
    }


    private void showTip(String tip) {
        // showDialog comes from TradeBaseFragment, and every notice on this screen goes through
        // here with the same title.
        showDialog(getContext(), "提示", tip);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Showing the fragment only registers the presenters; account lists are requested again
        // only in onResume.
        if (!hidden) {
            attachPresenters();
        } else {
            // Hiding the fragment wipes the amount and password fields.
            clearInputs();
            detachPresenters();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the attachPresenters call in onResume.
        detachPresenters();
    }


    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips registration and requests here; onHiddenChanged registers the
        // presenters when it is shown, without sending new requests.
        if (!isHidden()) {
            attachPresenters();
            // The two replies may arrive in either order, because showAccountList re-runs the
            // merge with whatever allAccountList holds.
            trade0800Presenter.requestAccounts("1", tradeType);
            trade0805Presenter.requestAllAccounts(tradeType);
        }


    }


    private void attachPresenters() {
        // There are no null checks here, so this relies on initViews having created the
        // presenters.
        trade0800Presenter.register();
        trade0805Presenter.register();
        trade0806Presenter.register();
        trade0807Presenter.register();
    }

    private void detachPresenters() {
        // The null checks let this run even before initViews has created the presenters.
        if (trade0800Presenter != null) {
            trade0800Presenter.unregister();
        }
        if (trade0805Presenter != null) {
            trade0805Presenter.unregister();
        }
        if (trade0806Presenter != null) {
            trade0806Presenter.unregister();
        }
        if (trade0807Presenter != null) {
            trade0807Presenter.unregister();
        }
    }


    @OnClick(R2.id.btn_bank_tans)
    public void onClick() {
        // On success the presenter calls back onTransferStart; on a missing field it calls
        // showMessage.
        bankOperatePresenter.validateTransfer();
    }


    @Override
    public void onTransferStart() {
        mpb.setVisibility(View.VISIBLE);
        mBtnBankTans.setEnabled(false);
        // getBankInfo supplies the amount and password; its three display-text fields are
        // overwritten below.
        BankBean model = getBankInfo();
        // the accounts and the currency come from the selected objects, not from the spinner text.
        model.fundAccount = outAccount.fundAccount;
        model.transferAccount = inAccount.fundAccount;
        model.currency = currencyCode;
        model.direction = "1";
        // The button stays disabled until showTransferResult or showTransferMessage runs.
        trade0806Presenter.submitBankRequest(model, tradeType);

    }

    @Override
    public void showTransferMessage(String message) {
        // Restores the transfer button but not the collect button, the reverse of showNotice.
        mpb.setVisibility(View.GONE);
        mBtnBankTans.setEnabled(true);
        showTip(message);

    }

    @Override
    public void showAccountList(List<BankAccountInfo> data) {
        outAccountList.clear();
        outAccountList.addAll(data);
        // Passes a copy because showBankAccounts clears allAccountList before adding, and passing
        // the field itself would empty it.
        showBankAccounts(new ArrayList<>(allAccountList));

    }

    /**
     * fundAccount, transferAccount and currency hold spinner display text, so validation checks what is shown, not which object
     * is selected.
     */
    @Override
    public BankBean getBankInfo() {
        BankBean bean = new BankBean();
        bean.fundAccount = mTsvBankOut.getContentText();
        bean.transferAccount = mTsvBankIn.getContentText();
        bean.currency = mTsvBankBz.getContentText();
        bean.amount = mEtMoney.getText().toString();
        bean.password = mEtPwd.getText().toString();

        return bean;

    }

    @Override
    public void showOrderAnswer(OrderAnserBean data) {
        // The collect button is restored for any answer, even a null one that shows no message.
        mpb.setVisibility(View.GONE);
        mBtnBankCollect.setEnabled(true);
        if (pendingCollectBean != null && data != null) {
            String msgStr = "归集成功";

            // Falls back to the plain 归集成功 text when the pending account or the returned
            // transferResult is empty.
            if (!TextUtils.isEmpty(pendingCollectBean.fundAccount) && !TextUtils.isEmpty(data.transferResult)) {
                msgStr = pendingCollectBean.fundAccount + "\t" + pendingCollectBean.currency + "\t归集成功！ \n归集金额：" + data.transferResult;
            }

            showTip(msgStr);
        }
    }

    @Override
    public void showMessage(String message) {
        // Used for validation prompts, which come before onTransferStart, so there is no progress
        // or button state to restore.
        showTip(message);
    }

    @Override
    public void showNotice(String message) {
        // Resets only the collect side; the transfer button is left as it is.
        mpb.setVisibility(View.GONE);
        mBtnBankCollect.setEnabled(true);
        showTip(message);
    }

}
