/*
 * Form for a securities password service request: the user picks a stockholder account, a security
 * code and an operation, enters an activation code and confirms, and Trade0113Presenter sends a
 * VoteBean with business code "168". Accounts come from the app's stockholders, kept only for
 * markets 1, 2 and 5. A chain of text watchers keeps the form consistent: a new account rebuilds
 * the code choices and default code, the code sets the code name, the name sets the default
 * operation, and the operation sets the activation field. The presenter is registered when shown
 * or before sending and unregistered on hide and pause, and both success and error reset the form.
 */
package com.obnonia.hstrade.trade.stocktrade.vote.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.rzrqtrade.bean.VoteBean;
import com.obnonia.hstrade.trade.stocktrade.vote.presenter.Trade0113Presenter;
import com.obnonia.hstrade.trade.stocktrade.vote.view.ITrade0113View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.base.utils.STD;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:证券服务
 */

public class SecutityServericeFragment extends TradeBaseFragment implements ITrade0113View {

    /**
     * Shows the selected account as holderType:holderCode. Tapping it opens the account dialog,
     * and any change to its text rebuilds codeItems.
     */
    @BindView(R2.id.tv_gzdh)
    TextView mTvGdzh;
    /**
     * Security code; its watcher derives mTvCodeName.
     */
    @BindView(R2.id.tv_zqdm)
    TextView mTvZqdm;
    @BindView(R2.id.tv_code_name)
    TextView mTvCodeName;
    /**
     * Operation label; its exact text decides operationType in submitVote.
     */
    @BindView(R2.id.tv_password_operation)
    TextView mTvPasswordOperation;
    /**
     * Activation code input, forced to "2" and disabled for "交易所挂失/注销".
     */
    @BindView(R2.id.et_activation_code)
    EditText mEtActivationCode;
    /**
     * Positions last picked in the account, operation and code dialogs. accountIndex chooses the
     * account that initViews shows first and is 0 by default.
     */
    private int codeIndex, operationIndex, accountIndex;
    private Trade0113Presenter presenter = null;
    /**
     * Market of the current account: 1, 2 or 5 once an account is set, 0 before. It picks the
     * default codes and the code list. The account dialog writes it, and getAccountText also
     * writes it as a side effect.
     */
    private int accountType = 0;
    /**
     * Stockholders from the app whose market is 1, 2 or 5, in the app's order.
     */
    private List<AccountInfo.StockHolderInfo> accountList;
    private QlMobileApp app;
    /**
     * Choices for the code dialog, refilled from accountType by the account watcher and when the
     * code field is tapped.
     */
    private List<SheetItem> codeItems;

    /**
     * 显示提示消息
     */
    private void showMessage(String msg) {
        this.showDialog(this.getContext(), "提示", msg);
    }

    /**
     * 根据表单内容组装请求并提交
     */
    private void submitVote() {
        VoteBean voteBean = new VoteBean();
        String gdzh = mTvGdzh.getText().toString().trim();
        // mTvGdzh holds holderType:holderCode as built by getAccountText; field 2 of that
        // ':'-split text becomes the stockholder account.
        voteBean.stockholderAccount = STD.getField(gdzh, 2, ':');
        voteBean.stockCode = mTvZqdm.getText().toString();
        STD.getField(mTvGdzh.getText().toString().trim(), 1, ':');
        // market is the current accountType, not read back from the account text.
        voteBean.market = accountType;
        voteBean.businessCode = "168";
        voteBean.stockName = mTvCodeName.getText().toString();
        // operationType follows the exact label: "交易所激活" gives "1", "交易所挂失/注销" gives "2" with a
        // fixed activation code of "2", "中登激活" gives "3", and any other label gives "4". Every
        // case except the second sends the typed code.
        if (TextUtils.equals("交易所激活", mTvPasswordOperation.getText().toString())) {
            voteBean.operationType = "1";
            voteBean.activationCode = mEtActivationCode.getText().toString();
        } else if (TextUtils.equals("交易所挂失/注销", mTvPasswordOperation.getText().toString())) {
            voteBean.operationType = "2";
            voteBean.activationCode = "2";
        } else if (TextUtils.equals("中登激活", mTvPasswordOperation.getText().toString())) {
            voteBean.operationType = "3";
            voteBean.activationCode = mEtActivationCode.getText().toString();
        } else {
            voteBean.operationType = "4";
            voteBean.activationCode = mEtActivationCode.getText().toString();
        }
        // Registers again before sending, because hiding or pausing the fragment unregisters the
        // presenter. The answer comes back through showEntrustNo or showError.
        presenter.register();
        presenter.sendVote(voteBean);
    }

    /**
     * Lists the fund account, stockholder account, code with its name, service type and activation
     * code so the user can check them before the request is sent.
     */
    private void showConfirmDialog() {
        List<String> list = new ArrayList<>();
        list.add("资金账号：" + app.stockAccountInfo.basicInfo.accountId);
        list.add("股东账户：" + STD.getField(mTvGdzh.getText().toString().trim(), 2, ':'));
        list.add("证券代码：" + mTvZqdm.getText().toString() + "(" + mTvCodeName.getText().toString() + ")");
        list.add("服务类型：" + mTvPasswordOperation.getText().toString());
        list.add("激活码：" + mEtActivationCode.getText().toString());
        list.add("");
        list.add("确认委托吗？");
        DialogUtils dialogUtils = new DialogUtils(getContext(), "密码服务", "", list, false);
        dialogUtils.show();
        // Only onCancel submits the request; onConfirm just closes the dialog.
        dialogUtils.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialogUtils.dismiss();

            }

            @Override
            public void onCancel() {
                submitVote();
            }
        });
    }

    /**
     * 验证并确认
     */
    private void validateAndConfirm() {
        String zqdm = mTvZqdm.getText().toString();
        String jhm = mEtActivationCode.getText().toString();
        String zqzh = mTvGdzh.getText().toString();
        if (TextUtils.isEmpty(zqdm)) {
            showMessage("请选择证券代码！");
            return;
        }
        if (TextUtils.isEmpty(jhm)) {
            showMessage("请输入激活码！");
            return;
        }

        if (TextUtils.isEmpty(zqzh)) {
            showMessage("请选择股东账号！");
            return;
        }


        showConfirmDialog();
    }

    /**
     * Makes one item per account in accountList, titled by getAccountText and tagged with the
     * account's market. Building the titles calls getAccountText, which leaves accountType at the
     * last account's market until an item is picked.
     */
    private void showAccountDialog() {
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        for (int i = 0; i < accountList.size(); i++) {
            SheetItem sheetItem = new SheetItem(getAccountText(i));
            sheetItem.id = accountList.get(i).market;
            items.add(sheetItem);
        }
        dialog.initView();
        dialog.setTitle("选择账户");
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem sheetItem) {
                // accountType must be set before setText, because setText runs the mTvGdzh
                // watcher, which reads accountType to choose the codes.
                accountType = sheetItem.id;
                mTvGdzh.setText(sheetItem.title);
                accountIndex = which;
            }
        });
        dialog.show();
    }

    /**
     * Offers the two 中登 operations when the code name is "中登认证" and the two exchange operations
     * otherwise. Picking one sets the label, and through its watcher the activation field.
     */
    private void showOperationDialog() {
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        if (TextUtils.equals(mTvCodeName.getText().toString(), "中登认证")) {
            items.add(new SheetItem("中登激活"));
            items.add(new SheetItem("中登重置"));
        } else {
            items.add(new SheetItem("交易所激活"));
            items.add(new SheetItem("交易所挂失/注销"));
        }

        dialog.initView();
        dialog.setTitle("选择操作类型");
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem sheetItem) {
                mTvPasswordOperation.setText(sheetItem.title);
                operationIndex = which;
            }
        });
        dialog.show();
    }


    /**
     * Shows whatever codeItems holds at that moment. Picking a code sets mTvZqdm, which updates
     * the name and then the default operation through the watchers.
     */
    private void showCodeDialog() {
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        dialog.initView();
        dialog.setTitle("选择证券代码");
        dialog.setItems(codeItems, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem sheetItem) {
                mTvZqdm.setText(sheetItem.title);
                codeIndex = which;
            }
        });
        dialog.show();
    }

    /**
     * Returns "holderType:holderCode" for the account at index and sets accountType to that
     * account's market as a side effect. An index past the end, such as 0 with no eligible
     * accounts, returns "" and leaves accountType unchanged.
     */
    private String getAccountText(int index) {
        if (accountList.size() > index) {
            accountType = accountList.get(index).market;
            return accountList.get(index).holderType + ":"
                    + accountList.get(index).holderCode;
        }else{
            return "";
        }
    }


    /**
     * Only the trade type goes into the arguments.
     */
    public static SecutityServericeFragment newInstance(int type) {
        Bundle args = new Bundle();
        SecutityServericeFragment fragment = new SecutityServericeFragment();
        args.putInt("tradeType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showEntrustNo(String no) {
        showMessage("委托成功，合约号为：" + no);
        // setText runs the account watcher, which fills codeItems and sets a default code; the
        // code set below replaces that default.
        mTvGdzh.setText(getAccountText(0));
        if (accountType == 1) {
            mTvZqdm.setText("799988");
        } else if (accountType == 2) {
            mTvZqdm.setText("369991");
        } else if (accountType == 5) {
            mTvZqdm.setText("939988");
        } else {
            mTvZqdm.setText("");
        }
        String code = mTvZqdm.getText().toString();
        if (TextUtils.equals("799988", code) || TextUtils.equals("369999", code) || TextUtils.equals("939988", code)) {
            mTvCodeName.setText("密码服务");
        } else if (TextUtils.equals("369991", code) ) {
            mTvCodeName.setText("中登认证");
        } else {
            mTvCodeName.setText("");
        }
        // Runs the operation watcher, which empties and enables the activation field.
        mTvPasswordOperation.setText("激活");
        mEtActivationCode.setText("");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_secutity_serverice;
    }

    @Override
    protected void initViews() {
        codeItems = new ArrayList<>();
        app = QlMobileApp.getInstance();

        presenter = new Trade0113Presenter(this);
        accountList = new ArrayList<>();
        if (app.stockAccountInfo.stockHolders.size() > 0) {
            for (int j = 0; j < app.stockAccountInfo.stockHolders.size(); j++) {
                // Only markets 1, 2 and 5 are offered.
                if (app.stockAccountInfo.stockHolders.get(j).market == 1
                        || app.stockAccountInfo.stockHolders.get(j).market == 2
                        || app.stockAccountInfo.stockHolders.get(j).market == 5) {
                    AccountInfo.StockHolderInfo holder = app.stockAccountInfo.stockHolders
                            .get(j);
                    accountList.add(holder);
                }
            }
        }
        // The watchers are not attached yet, so the default code, its name and the operation are
        // set by hand here. For example, with accountIndex 0 and a first account in market 2, the
        // code becomes "369991", the name "中登认证" and the operation "中登激活".
        mTvGdzh.setText(getAccountText(accountIndex));
        if (accountType == 1) {
            mTvZqdm.setText("799991");
        } else if (accountType == 2) {
            mTvZqdm.setText("369991");
        } else if (accountType == 5) {
            mTvZqdm.setText("799991");
        } else {
            mTvZqdm.setText("");
        }
        String code = mTvZqdm.getText().toString();
        if (TextUtils.equals("799988", code) || TextUtils.equals("369999", code) || TextUtils.equals("939988", code)) {
            mTvCodeName.setText("密码服务");
        } else if (TextUtils.equals("369991", code) || TextUtils.equals("799991", code) ) {
            mTvCodeName.setText("中登认证");
        } else {
            mTvCodeName.setText("");
        }

        // On any change to the account text, refills codeItems and sets the market's default code:
        // market 1 gives "799991", 2 gives "369991" and 5 gives "939988". Any other market clears
        // the code and leaves the list empty.
        mTvGdzh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                codeItems.clear();
                if (accountType == 1) {
                    mTvZqdm.setText("799991");
                    SheetItem otherSheetItem = new SheetItem("799988");
                    SheetItem otherSheetItem2 = new SheetItem("799991");
                    codeItems.add(otherSheetItem2);
                    codeItems.add(otherSheetItem);
                } else if (accountType == 2) {
                    mTvZqdm.setText("369991");
                    SheetItem otherSheetItem2 = new SheetItem("369991");
                    codeItems.add(otherSheetItem2);
                    SheetItem otherSheetItem = new SheetItem("369999");
                    codeItems.add(otherSheetItem);
                } else if (accountType == 5) {
                    mTvZqdm.setText("939988");
                    SheetItem otherSheetItem2 = new SheetItem("939988");
                    codeItems.add(otherSheetItem2);
                    SheetItem otherSheetItem = new SheetItem("799991");
                    codeItems.add(otherSheetItem);
                } else {
                    mTvZqdm.setText("");
                }
            }
        });
        // Maps the code to its name: "799988", "369999" and "939988" give "密码服务", "369991" and
        // "799991" give "中登认证", and anything else gives an empty name.
        mTvZqdm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                if (TextUtils.equals("799988", code) || TextUtils.equals("369999", code) || TextUtils.equals("939988", code)) {
                    mTvCodeName.setText("密码服务");
                } else if (TextUtils.equals("369991", code) || TextUtils.equals("799991", code) ) {
                    mTvCodeName.setText("中登认证");
                } else {
                    mTvCodeName.setText("");
                }
            }
        });


        // Initial operation, set here because the code-name watcher is attached just below.
        if (TextUtils.equals(mTvCodeName.getText().toString(), "中登认证")) {
            mTvPasswordOperation.setText("中登激活");
        } else {
            mTvPasswordOperation.setText("交易所激活");
        }
        // Each name change resets the operation to the matching activation type, so a code change
        // always ends on an activation operation.
        mTvCodeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.equals(mTvCodeName.getText().toString(), "中登认证")) {
                    mTvPasswordOperation.setText("中登激活");
                } else {
                    mTvPasswordOperation.setText("交易所激活");
                }
            }
        });

        // Each operation change rewrites the activation field, so text typed earlier is lost. The
        // loss/cancel operation fixes the field at "2" and locks it; any other operation empties
        // and unlocks it.
        mTvPasswordOperation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.equals("交易所挂失/注销", mTvPasswordOperation.getText().toString())) {
                    mEtActivationCode.setText("2");
                    mEtActivationCode.setEnabled(false);
                } else {
                    mEtActivationCode.setText("");
                    mEtActivationCode.setEnabled(true);
                }
            }
        });

    }


    /**
     * The annotation uses R2 ids, while the comparisons below use R ids, which the generated
     * binding also uses to find these views.
     */
    @OnClick({R2.id.tv_gzdh, R2.id.tv_zqdm, R2.id.tv_password_operation, R2.id.btn_sub_mr, R2.id.btn_sub_mr2})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_gzdh) {
            showAccountDialog();
        } else if (view.getId() == R.id.tv_zqdm) {
            // Rebuilds the code choices from the current accountType before opening the dialog, so
            // the list matches the current market even if the account watcher has not run.
            codeItems.clear();
            if (accountType == 1) {
                SheetItem otherSheetItem2 = new SheetItem("799988");
                codeItems.add(otherSheetItem2);
                SheetItem otherSheetItem = new SheetItem("799991");
                codeItems.add(otherSheetItem);
            } else if (accountType == 2) {
                SheetItem otherSheetItem2 = new SheetItem("369991");
                codeItems.add(otherSheetItem2);
                SheetItem otherSheetItem = new SheetItem("369999");
                codeItems.add(otherSheetItem);
            } else if (accountType == 5) {
                SheetItem otherSheetItem2 = new SheetItem("939988");
                codeItems.add(otherSheetItem2);
                SheetItem otherSheetItem = new SheetItem("799991");
                codeItems.add(otherSheetItem);
            }
            showCodeDialog();
        } else if (view.getId() == R.id.tv_password_operation) {
            showOperationDialog();
        } else if (view.getId() == R.id.btn_sub_mr) {
            validateAndConfirm();
        } else if (view.getId() == R.id.btn_sub_mr2) {
            // Resets the form: back to the first account, that market's default code, its name and
            // the matching operation, with the activation code empty.
            mTvGdzh.setText(getAccountText(0));
            if (accountType == 1) {
                mTvZqdm.setText("799988");
            } else if (accountType == 2) {
                mTvZqdm.setText("369991");
            } else if (accountType == 5) {
                mTvZqdm.setText("939988");
            } else {
                mTvZqdm.setText("");
            }
            String code = mTvZqdm.getText().toString();
            if (TextUtils.equals("799988", code) || TextUtils.equals("369999", code) || TextUtils.equals("939988", code)) {
                mTvCodeName.setText("密码服务");
            } else if (TextUtils.equals("369991", code) || TextUtils.equals("799991", code) ) {
                mTvCodeName.setText("中登认证");
            } else {
                mTvCodeName.setText("");
            }

            if (TextUtils.equals(mTvCodeName.getText().toString(), "中登认证")) {
                mTvPasswordOperation.setText("中登激活");
            } else {
                mTvPasswordOperation.setText("交易所激活");
            }
            mEtActivationCode.setText("");

        }
    }

    /**
     * Child fragments get the same hidden state. When shown, the presenter is registered; when
     * hidden, the activation code is cleared and the presenter unregistered.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setFragmentsHidden(getChildFragmentManager().getFragments(), hidden);
        if (!hidden) {
            presenter.register();
        } else {
            mEtActivationCode.setText("");
            if (presenter != null) {
                presenter.unregister();
            }
        }
    }

    /**
     * Pausing unregisters the presenter; submitVote and becoming visible register it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.unregister();
        }


    }

    /**
     * Shows the error, then resets the form the same way showEntrustNo does.
     */
    @Override
    public void showError(String msg) {
        showMessage(msg);
        mTvGdzh.setText(getAccountText(0));
        if (accountType == 1) {
            mTvZqdm.setText("799988");
        } else if (accountType == 2) {
            mTvZqdm.setText("369991");
        } else if (accountType == 5) {
            mTvZqdm.setText("939988");
        } else {
            mTvZqdm.setText("");
        }
        String code = mTvZqdm.getText().toString();
        if (TextUtils.equals("799988", code) || TextUtils.equals("369999", code) || TextUtils.equals("939988", code)) {
            mTvCodeName.setText("密码服务");
        } else if (TextUtils.equals("369991", code) ) {
            mTvCodeName.setText("中登认证");
        } else {
            mTvCodeName.setText("");
        }
        mTvPasswordOperation.setText("激活");
        mEtActivationCode.setText("");
    }
}
