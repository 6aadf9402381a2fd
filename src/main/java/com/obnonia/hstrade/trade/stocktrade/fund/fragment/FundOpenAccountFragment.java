/*
 * Runs a fund account opening form. initViews builds five presenters, and the two dictionary
 * requests it starts fill the open-flag and sex choices through showKeyValues. Each time the
 * fragment becomes visible, onResume and onHiddenChanged register three request presenters and ask
 * for held fund accounts and for fund companies. showFundCompanies drops every company that
 * already appears in fundAccountList. Dialog picks and the account info write into a single shared
 * FundAccount, which submitFundAccount completes from the text fields and sends through
 * trade1307Presenter. The risk panel covers the form until bt_reject swaps the two.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundAccount;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundCompanyBean;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.FundOpenAccountPresenter;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade1307Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade1520Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade1521Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.view.IFundOpenAccountView;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1307View;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1520View;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1521View;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金开户
 */
public class FundOpenAccountFragment extends TradeBaseFragment implements ITrade1521View, ITrade1520View,IFundOpenAccountView,
        ITrade1307View, IStockKeyValueView {
    /**
     * The bound fields are package-private because FundOpenAccountFragment_ViewBinding assigns
     * them directly through target.
     */
    @BindView(R2.id.tv_fund_company)
    TextView mTvCompany;
    @BindView(R2.id.tv_flag)
    TextView mTvFlag;
    @BindView(R2.id.tv_sex)
    TextView mTvSex;
    @BindView(R2.id.tv_account)
    TextView mTvAccount;
    @BindView(R2.id.tv_account_name)
    TextView mTvAccountName;
    @BindView(R2.id.tv_documents)
    TextView mTvDocumments;
    @BindView(R2.id.tv_document_number)
    TextView mTvDocumentNumber;
    /**
     * This field is enabled by the flag watcher in initViews, and submitFundAccount reads its text
     * only while it is enabled.
     */
    @BindView(R2.id.tv_fund_account)
    EditText mTvFundAccount;
    @BindView(R2.id.tv_address)
    TextView mTvAddress;
    @BindView(R2.id.tv_email)
    EditText mEtEamil;
    @BindView(R2.id.tv_postal_code)
    TextView mTvPostalCode;
    @BindView(R2.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R2.id.tv_phone_number)
    TextView mTvPhoneNumber;
    /**
     * mLlRiskText and mSvContent are always shown alternately. onHiddenChanged(false) shows the
     * risk panel and hides the form, and bt_reject reverses that.
     */
    @BindView(R2.id.ll_risk_text)
    RelativeLayout mLlRiskText;
    @BindView(R2.id.sl_content)
    ScrollView mSvContent;

    //开户标志
    private List<TradeListBean> flagList;
    //性别
    private List<TradeListBean> sexList;
    //基金公司
    private List<FundCompanyBean> fundCompanyList = new ArrayList<>();
    //已开户基金公司
    private List<FundAccount> fundAccountList = new ArrayList<>();
    //开户申请数据
    private FundAccount fundAccount;
    //字典表数据请求类
    private StockKeyValuePresenter stockKeyValuePresenter = null;
    /**
     * Each presenter gets this fragment as its view callback, so its results arrive through the
     * interface methods implemented below.
     */
    private FundOpenAccountPresenter fundOpenAccountPresenter = null;
    private Trade1521Presenter trade1521Presenter = null;
    private Trade1520Presenter trade1520Presenter = null;
    private Trade1307Presenter trade1307Presenter = null;
    //选中的基金公司
    private int selectedCompanyIndex = 0;

    /**
     * Stores fundType in the arguments bundle under the key "fund_type".
     */
    public static FundOpenAccountFragment newInstance(int fundType) {
        FundOpenAccountFragment fragment = new FundOpenAccountFragment();
        Bundle args = new Bundle();
        args.putInt("fund_type", fundType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_open_account;
    }

    @Override
    protected void initViews() {
        // The field starts disabled and stays that way until the flag watcher sees a flag text
        // other than the first-open text.
        mTvFundAccount.setEnabled(false);
        // This instance is never replaced. Dialog picks, showKeyValues and submitFundAccount all
        // write into it, and it is sent again on every commit.
        fundAccount = new FundAccount();
        flagList = new ArrayList<>();
        sexList = new ArrayList<>();
        stockKeyValuePresenter = new StockKeyValuePresenter(this);
        fundOpenAccountPresenter = new FundOpenAccountPresenter(this);
        trade1520Presenter = new Trade1520Presenter(this);
        trade1521Presenter = new Trade1521Presenter(this);
        trade1307Presenter = new Trade1307Presenter(this);

        // Both replies come back through showKeyValues, which tells them apart by these exact key
        // strings, so the strings in the two places must match.
        stockKeyValuePresenter.loadKeyValues("titles_开户标志");
        stockKeyValuePresenter.loadKeyValues("titles_性别");


        // The watcher fires on every setText of mTvFlag, whether the text comes from showKeyValues
        // or from the flag dialog.
        mTvFlag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, if the flag text is "首次开设基金账号", the field is disabled and submit
                // sends "" as the fund account. Any other label enables typing.
                if (TextUtils.equals("首次开设基金账号", mTvFlag.getText().toString())) {
                    mTvFundAccount.setEnabled(false);
                }else{
                    mTvFundAccount.setEnabled(true);
                }
            }
        });

    }



    @Override
    public void showFundCompanies(List<FundCompanyBean> items) {
        // flag records whether the current item matched any held account, and it is reset after
        // each item. Each company is checked against every account, so the work is items ×
        // accounts.
        boolean flag = false;
        fundCompanyList.clear();
        for (int i = 0; i < items.size(); i++) {
            for (int j = 0; j < fundAccountList.size(); j++) {
                // companyCode must not be null, because equals is called on it.
                if (fundAccountList.get(j).companyCode.equals(items.get(i).code)) {
                    flag = true;
                }
            }
            //判断是否在已开户基金公司中存在
            if (!flag) {
                // For example, with companies A, B and C and held accounts for B, the list becomes
                // A and C, and the text shows A's code, a tab, then A's name.
                fundCompanyList.add(items.get(i));
            }
            flag = false;
        }
        // If every company is filtered out, mTvCompany keeps its earlier text.
        // selectedCompanyIndex is not reset here.
        if (fundCompanyList.size() > 0) {
            mTvCompany.setText(fundCompanyList.get(0).code + "\t" + fundCompanyList.get(0).name);
        }
    }

    @Override
    public void onOrderResult(OrderAnserBean model) {
        // The same confirmation appears whatever the model holds.
        showDialogMessage("开户请求已发送。");
    }
    /**
     * 提交数据
     */
    private void submitFundAccount() {
        // If the index no longer fits the list, for example after the list was rebuilt shorter or
        // is empty, companyCode keeps its earlier value.
        if (fundCompanyList.size() > selectedCompanyIndex) {
            fundAccount.companyCode = fundCompanyList.get(selectedCompanyIndex).code;
        }
        // openFlag comes from a dictionary stockCode set by showKeyValues or the flag dialog.
        // equals is called on it, so it has to be set before commit.
        if (fundAccount.openFlag.equals("2")) {
            fundAccount.secondaryCode = "";
        }
        // The fund account field is enabled only for an account already held (see the flag
        // watcher); what is typed there is sent as the fund account.
        fundAccount.fundAccount = mTvFundAccount.isEnabled() ? mTvFundAccount.getText().toString() : "";
        fundAccount.accountName = mTvAccountName.getText().toString();
        // The document type is always sent as "0", whatever mTvDocumments shows.
        fundAccount.documentType = "0";
        fundAccount.documentNumber = mTvDocumentNumber.getText().toString();
        fundAccount.address = mTvAddress.getText().toString();
        fundAccount.postalCode = mTvPostalCode.getText().toString();
        fundAccount.email = mEtEamil.getText().toString();
        fundAccount.mobile = mTvMobile.getText().toString();
        fundAccount.phoneNumber = mTvPhoneNumber.getText().toString();
        // The four acceptance fields are set to "1" on every submit.
        fundAccount.riskAccepted="1";
        fundAccount.infoConfirmed="1";
        fundAccount.termsAccepted="1";
        fundAccount.statementAccepted="1";
        // trade1307Presenter is registered in onResume and in onHiddenChanged(false), and
        // unregistered in onPause and on hide.
        trade1307Presenter.sendFundAccount(fundAccount);
    }
    /**
     * 基金公司下拉框
     */
    private void showCompanyDialog() {
        SingleChoiceIosDialog singleChoiceIosDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        // Each sheet position equals the index in fundCompanyList, so the item passed to
        // onItemClick2 can be stored directly as selectedCompanyIndex.
        for (int i = 0; i < fundCompanyList.size(); i++) {
            items.add(new SheetItem(fundCompanyList.get(i).code + "\t" + fundCompanyList.get(i).name));
        }
        singleChoiceIosDialog.initView();
        singleChoiceIosDialog.setTitle("基金公司");
        singleChoiceIosDialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int item, SheetItem sheetItem) {
                // The title uses the same format as showFundCompanies: the code, a tab, then the
                // name.
                mTvCompany.setText(sheetItem.title);
                selectedCompanyIndex = item;
            }
        });
        singleChoiceIosDialog.show();
    }

    /**
     * 开户标志
     */
    private void showFlagDialog() {
        // No dialog appears while the dictionary is still unloaded or came back empty.
        if (flagList == null || flagList.size() == 0) {
            return;
        }
        SingleChoiceIosDialog singleChoiceIosDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        for (int i = 0; i < flagList.size(); i++) {
            // The field named date holds the label shown to the user, and stockCode holds the code
            // that is sent.
            items.add(new SheetItem(flagList.get(i).date));
        }
        singleChoiceIosDialog.initView();
        singleChoiceIosDialog.setTitle("开户标志");
        singleChoiceIosDialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int item, SheetItem sheetItem) {
                // This setText triggers the flag watcher, so picking an entry also enables or
                // disables the fund account field.
                mTvFlag.setText(sheetItem.title);
                fundAccount.openFlag = flagList.get(item).stockCode;
            }
        });
        singleChoiceIosDialog.show();
    }

    /**
     * 性别
     */
    private void showSexDialog() {
        // No dialog appears while the sex dictionary is still unloaded or came back empty.
        if (sexList == null || sexList.size() == 0) {
            return;
        }
        SingleChoiceIosDialog singleChoiceIosDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        for (int i = 0; i < sexList.size(); i++) {
            items.add(new SheetItem(sexList.get(i).date));
        }
        singleChoiceIosDialog.initView();
        singleChoiceIosDialog.setTitle("性别");
        singleChoiceIosDialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int item, SheetItem sheetItem) {
                mTvSex.setText(sheetItem.title);
                // Only the code is stored. The label stays on screen only.
                fundAccount.sexCode = sexList.get(item).stockCode;
            }
        });
        singleChoiceIosDialog.show();
    }

    /**
     * The annotation lists R2 ids as ButterKnife requires, while the body compares against R ids
     * at run time.
     */
    @OnClick({R2.id.tv_fund_company, R2.id.tv_flag, R2.id.tv_sex, R2.id.btn_commit, R2.id.bt_reject})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_fund_company) {
            showCompanyDialog();

        } else if (i == R.id.tv_flag) {
            showFlagDialog();

        } else if (i == R.id.tv_sex) {
            showSexDialog();

        } else if (i == R.id.btn_commit) {
            submitFundAccount();

        } else if (i == R.id.bt_reject) {
            // This is the only place where the form is revealed.
            mLlRiskText.setVisibility(View.GONE);
            mSvContent.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Accounts are requested before companies because showFundCompanies filters against
        // fundAccountList. If the replies arrive in the other order, the filter uses the earlier
        // account list.
        if (!isHidden()) {
            trade1520Presenter.register();
            trade1521Presenter.register();
            trade1307Presenter.register();

            trade1520Presenter.requestAccounts();
            trade1521Presenter.requestCompanies();
            // Each time the fragment is shown, the risk panel covers the form again.
            mLlRiskText.setVisibility(View.VISIBLE);
            mSvContent.setVisibility(View.GONE);

        } else {
            trade1521Presenter.unregister();
            trade1520Presenter.unregister();
            trade1307Presenter.unregister();

        }
    }

    @Override
    public void onPause() {
        // All three presenters are unregistered here whether or not the fragment is hidden.
        // onResume registers them again only while it is visible.
        super.onPause();
        trade1521Presenter.unregister();
        trade1520Presenter.unregister();
        trade1307Presenter.unregister();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike onHiddenChanged, this path also reloads the account info that fills the form, and
        // it leaves the panels as they are.
        if (!isHidden()) {
            trade1521Presenter.register();
            trade1520Presenter.register();
            trade1307Presenter.register();

            fundOpenAccountPresenter.showOFAccountInfo();
            trade1520Presenter.requestAccounts();
            trade1521Presenter.requestCompanies();

        }
    }

    @Override
    public void showFundAccounts(List<FundAccount> items) {
        // The list is stored as given. Companies already shown are not filtered again until the
        // next showFundCompanies.
        fundAccountList = items;
    }


    @Override
    public void showAccountInfo(AccountInfo.OFAccountInfo info) {
        mTvAccount.setText(info.accountCode);
        mTvAccountName.setText(QlMobileApp.getInstance().stockAccountInfo.basicInfo.customerName);
        mTvDocumments.setText("身份证");
        mTvDocumentNumber.setText(info.field28);
        mTvAddress.setText(info.field29);
        mTvPostalCode.setText(info.field30);
        mEtEamil.setText(info.field31);
        mTvMobile.setText(info.field32);
        mTvPhoneNumber.setText(info.field33);
    }

    private void showDialogMessage(String msg) {
        // Every message, including success and presenter errors, goes through the same titled
        // dialog.
        showDialog(getContext(), "提示", msg);
    }

    @Override
    public void showMessage(String msg) {
        showDialogMessage(msg);

    }

    @Override
    public void showKeyValues(List<TradeListBean> items, String keys) {
        if (keys.equals("titles_开户标志")) {
            flagList = items;
            if (flagList.size() > 0) {
                mTvFlag.setText(flagList.get(0).date);
                fundAccount.openFlag = flagList.get(0).stockCode;
            }
        } else if (keys.equals("titles_性别")) {
            sexList = items;
            if (sexList.size() > 0) {
                mTvSex.setText(sexList.get(0).date);
                fundAccount.sexCode = sexList.get(0).stockCode;
            }
        }


    }
}
