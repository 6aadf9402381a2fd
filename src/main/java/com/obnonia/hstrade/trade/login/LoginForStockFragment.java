/*
 * Runs a stock-account trading login screen. It collects an account, a password and a verification
 * input, which may be a picture captcha, a dynamic token or a one-time SMS code, checks them and
 * passes them to a login presenter. Presenter results come back through the view-interface
 * methods. After the suitability step, a chain of trade presenters (0105, 0106, 0107, 0109) runs
 * before the login is reported as successful. Saved accounts are read from preferences keys
 * "GP_Account1" to "GP_AccountN", with N stored under "GPACCOUNTVELUE", to fill a dropdown and to
 * restore the last account.
 */
package com.obnonia.hstrade.trade.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.DisconnectEvent;
import com.obnonia.hstrade.base.Trade_NetChangeEvent;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.utils.AccountSPUtils;
import com.obnonia.hstrade.common.utils.AccountTool;
import com.obnonia.hstrade.common.utils.AuthCode;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.LoginDialogUtils;
import com.obnonia.hstrade.common.utils.NetUtils;
import com.obnonia.hstrade.common.utils.NetworkUtils;
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.VariableDialog;
import com.obnonia.hstrade.trade.bean.Account;
import com.obnonia.hstrade.trade.bean.LoginAccountBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.event.ConnectFailedEvent;
import com.obnonia.hstrade.trade.stocktrade.common.activity.SmsVerifyActivity;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.base.resp.LoginEvent;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Stock trade login screen
 */
@Deprecated   //不再使用
public class  LoginForStockFragment extends LoginBaseFragment implements View.OnClickListener, QLLoginView, IStockKeyValueView {

    /**
     * Views injected by ButterKnife from the layout given by getLayoutId.
     */
    @BindView(R2.id.iv_tx)
    ImageView mIvTx;
    @BindView(R2.id.iv_accType)
    ImageView mIvAccType;
    @BindView(R2.id.tv_account_type)
    TextView mTvAccountType;
    @BindView(R2.id.lv_user)
    ListView lvUser;
    @BindView(R2.id.et_user)
    EditText mEtUser;
    @BindView(R2.id.iv_user)
    ImageView mIvUser;
    @BindView(R2.id.iv_authCode)
    ImageView mIvAuthcode;
    @BindView(R2.id.et_pwd)
    EditText mEtPwd;
    @BindView(R2.id.et_authcode)
    EditText mEtAuthcode;
    @BindView(R2.id.btn_login_trade)
    Button mBtnLogin;
    @BindView(R2.id.bt_koul)
    Button mBtKoul;
    /**
     * The text of this button is the selected verification mode. The watcher, refreshCaptcha,
     * attemptLogin and loginWithSelectedMode all branch on its exact label.
     */
    @BindView(R2.id.bt_check)
    Button mBtCheck;

    private final String tag = LoginForStockFragment.class.getSimpleName();
    /**
     * Application singleton, cached once. It holds shared state this screen reads and writes, such
     * as COUNTGP, IMEI, IMSI, MAC and stockAccountInfo.
     */
    private QlMobileApp app = QlMobileApp.getInstance();


    /**
     * 验证码
     */
    private String captchaCode;
    /**
     * Produces the random captcha text and its image. captchaCode keeps the last text produced,
     * and checkAuthCode compares input against it.
     */
    private AuthCode authCode = new AuthCode();
    /**
     * 账号
     */
    private String account;
    /**
     * 密码
     */
    private String password;
    /**
     * Read from the showHXXX integer resource in initViews. When it is 1 and "isNotAgain" is not
     * set, onLoginSucceeded shows the login info dialog instead of posting the success event right
     * away.
     */
    private int showInfoMode;
    /**
     * Created in initViews and added to the app presenter list. Registered and unregistered
     * together with the trade presenters in setPresenterActive.
     */
    private LoginPresenter loginPresenter = null;

    /**
     * Presenters for the post-suitability chain. They are null until initViews, which is why
     * setPresenterActive checks each one.
     */
    private Trade0105Presenter trade0105Presenter = null;
    private Trade0106Presenter trade0106Presenter = null;
    private Trade0107Presenter trade0107Presenter = null;
    private Trade0109Presenter trade0109Presenter = null;
    private StockKeyValuePresenter keyValuePresenter = null;
    /**
     * Raw list from the 0106 step. It feeds the suitability note text and the 0109 batch
     * submission, so it must be set before either of them runs.
     */
    private List tradeListBeans = null;
    /**
     * Mode labels filled by showKeyValues under the login verification key. showAuthTypeDialog
     * offers three choices only when it holds exactly three entries.
     */
    private List<String> authModes;

    /**
     * 按所选验证方式发起登录请求
     */
    private void loginWithSelectedMode() {
        // Maps the button label to a mode number. "图片验证" (picture) gives 1, "动态口令" (dynamic token)
        // gives 4, and any other label, such as the one-time code, gives 5.
        int mode = mBtCheck.getText().toString().equals("图片验证") ? 1 : mBtCheck.getText().toString().equals("动态口令") ? 4 : 5;
        // Sends the chosen account type and the typed code. The account and password captured by
        // attemptLogin are exposed separately through getLoginBean.
        loginPresenter.loginStock(selectedAccount, mEtAuthcode.getText().toString(), mode);
    }

    /***
     * 校验图片验证码
     */
    private boolean checkAuthCode() {
        // Surrounding whitespace is trimmed. The comparison below uses String.equals, so it is
        // case-sensitive and exact.
        String valCode = mEtAuthcode.getText().toString().trim();
        // 验证码有效性
        if (valCode.length() < 1) {
            // 如果输入框为空的话
            showToast(getContext(), "请输入验证码!");
            return false;

        } else if (!captchaCode.equals(valCode)) {
            // 如果验证码不正确
            showToast(getContext(), "验证码不正确!");
            // A wrong code replaces the captcha, so the next attempt must match a newly generated
            // one.
            refreshCaptcha();
            return false;

        } else
            return true;
    }

    /**
     * 显示适当性窗口
     */
    private void showSuitableDialog() {
        // The note text is built from tradeListBeans, so this method must run only after
        // onTrade0106Loaded has stored a non-empty list.
        LoginDialogUtils loginDialogUtils =
                new LoginDialogUtils(context, "",
                        SuitableUtil.buildInvalidNote(app, tradeListBeans, 1), null, true);
        loginDialogUtils.show();
        loginDialogUtils.setCallBack(new IClickCallBack() {
            @Override
            public void onCancel() {
                // Cancelling goes on to 0107. Its success or error then submits 0109, and either
                // 0109 outcome ends in onLoginSuccess(2).
                trade0107Presenter.loadData(2);
            }

            @Override
            public void onConfirm() {
                L.log(tag, "股票登录成功:type:showSXXY");
                // Confirming skips 0107 and 0109 and finishes the stock login directly.
                loginPresenter.onLoginSuccess(2);
                loginDialogUtils.dismiss();
            }
        });
        loginDialogUtils.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // However the dialog closes, dismissLoading hides progress and resets the captcha
                // for any later attempt.
                dismissLoading();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_login_gp_new;
    }

    /**
     * Authentication type TextWatcher
     */
    private TextWatcher mAuthTypeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs whenever the mode button's text changes, which happens when a choice is made in
            // showAuthTypeDialog. Each branch clears the code input so a value typed for one mode
            // is never sent under another.
            if (mBtCheck.getText().toString().equals("图片验证")) {
                mIvAuthcode.setVisibility(View.VISIBLE);
                mBtKoul.setVisibility(View.GONE);
                mEtAuthcode.setHint("验证码");
                mEtAuthcode.setText("");
            } else if (mBtCheck.getText().toString().equals("动态口令")) {
                mIvAuthcode.setVisibility(View.GONE);
                mBtKoul.setVisibility(View.VISIBLE);
                mBtKoul.setText("口令同步");
                mEtAuthcode.setHint("请输入动态口令");
                mEtAuthcode.setText("");
            } else {
                mIvAuthcode.setVisibility(View.GONE);
                mBtKoul.setVisibility(View.VISIBLE);
                mBtKoul.setText("短信验证");
                SpannableString ss = new SpannableString("请输入一次性口令");
                // The second argument true makes the size 13 device-independent pixels. The span
                // covers the whole hint.
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
                ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mEtAuthcode.setHint(ss);
                mEtAuthcode.setText("");
            }
        }
    };

    /**
     * 用户名列表是否展开
     */
    private boolean userList = false;

    /**
     * Created lazily the first time the dropdown opens. Later openings reuse it and only replace
     * its data.
     */
    private Adapter<String> userAdapter = null;

    /**
     * Set by showTokenSyncDialog and read later by syncToken, so syncToken depends on that dialog
     * having been built.
     */
    private EditText accountInput;
    private EditText otpInput1;
    private EditText otpInput2;

    /**
     * 用户名显示列表
     */
    List<String> userHistory = new ArrayList<>();

    /**
     * Order matters here: presenters are created first because the click handlers, the captcha
     * refresh and the loads below all rely on them or on bound views.
     */
    @Override
    protected void initViews() {
        loginPresenter = new LoginPresenter(this);
        app.addPresenterList(loginPresenter);
        // These presenters form one chain after onSuitableConfirmed. 0105 loaded calls closeView,
        // which starts 0106. 0106 then either finishes login or opens the suitability dialog,
        // whose cancel path runs 0107 and then 0109. Errors in 0106 and 0109 still end in
        // onLoginSuccess(2); an 0105 error still goes on to 0106 and an 0107 error to 0109.
        trade0105Presenter = new Trade0105Presenter(new ITrade0105View() {
            @Override
            public void onTrade0105Loaded(List data) {
                L.log(tag, "~~~~~~Override~~~~~~~");
                closeView();
            }

            @Override
            public void onTrade0105Error(String msg) {
                closeView();
            }
        });
        trade0106Presenter = new Trade0106Presenter(new ITrade0106View() {
            @Override
            public void onTrade0106Loaded(List data) {
                // A non-empty result needs user confirmation in the suitability dialog. An empty
                // one completes the login at once.
                if (data.size() > 0) {
                    tradeListBeans = data;
                    showSuitableDialog();
                } else {
                    L.log(tag, "股票登录成功:type:Trade0106Presenter");
                    loginPresenter.onLoginSuccess(2);
                }
            }

            @Override
            public void onTrade0106Error(String msg) {
                L.log(tag, "股票登录成功:type:0106showError");
                loginPresenter.onLoginSuccess(2);
            }
        });
        trade0107Presenter = new Trade0107Presenter(new ITrade0107View() {
            @Override
            public void onTrade0107Loaded(List data) {
                L.log(tag, "~~~~~~Override~~~~~~~");
                trade0109Presenter.submitBatch(2, tradeListBeans);
            }

            @Override
            public void onTrade0107Error(String msg) {
                trade0109Presenter.submitBatch(2, tradeListBeans);
            }
        });
        trade0109Presenter = new Trade0109Presenter(new ITrade0109View() {
            @Override
            public void onTrade0109Loaded(List data) {
                L.log(tag, "~~~~~~Override~~~~~~~");
                L.log(tag, "股票登录成功:type:Trade0107Presenter");
                loginPresenter.onLoginSuccess(2);
            }

            @Override
            public void onTrade0109Error(String msg) {
                L.log(tag, "股票登录成功:type:Trade0107showError");
                loginPresenter.onLoginSuccess(2);
            }
        });
        keyValuePresenter = new StockKeyValuePresenter(this);
        // Starts empty so selectAccountTypeByCode and the login call see non-null values before
        // showAccountTypes delivers the real list.
        accountList = new ArrayList<>();
        selectedAccount = new LoginAccountBean();
        authModes = new ArrayList<>();


        bindClickListeners();
//      Get phone imei imsi
        requestPhonePermission();
//        Refresh the verification code
        refreshCaptcha();
        // The result arrives in showAccountTypes, which selects the first type.
        loginPresenter.loadAccountTypes();
//        Check the verification method
        bindAuthTypeWatcher();
        // Both results arrive in showKeyValues, which tells them apart by these same key strings.
        keyValuePresenter.loadKeyValues("titles_登录验证方式");
        keyValuePresenter.loadKeyValues("titles_需要回显信息");
        // Read once per view creation and compared with 1 in onLoginSucceeded.
        showInfoMode = getResources().getInteger(R.integer.showHXXX);

        mEtUser.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Pressing next on the account field closes an open dropdown. Returning false lets
                // the keyboard's default action still run.
                if (actionId == EditorInfo.IME_ACTION_NEXT && userList) {
                    userList = !userList;
                    lvUser.setVisibility(View.GONE);

                }
                return false;
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode. RESULT_OK, for example from the SMS verify
        // screen started with request 1, retries attemptLogin. Result 10 continues the trade chain
        // at the 0106 step.
        switch (resultCode) {
            case Activity.RESULT_OK:
                attemptLogin();
                break;
            case 10:
                closeView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login_trade) {
            // SMS verification comes first only when the ini switch is 1 and no phone number is
            // stored. In every other case the login is tried directly.
            if (QlMobileApp.getInstance().getMIniFile().readInt("SmsSwitch", "switch", 0) == 1) {
                if (TextUtils.isEmpty(QLSpUtils.getInstance().getString("phone"))) {
                    //open the sms verify
                    Intent smsVerifyIntent = new Intent(getActivity(), SmsVerifyActivity.class);
                    // The value 20 tells the verify screen which page opened it. Its RESULT_OK
                    // returns to onActivityResult.
                    smsVerifyIntent.putExtra("from_which_page", 20);
                    startActivityForResult(smsVerifyIntent, 1);
                } else {
                    attemptLogin();
                }
            } else {
                attemptLogin();
            }

        } else if (v.getId() == R.id.iv_authCode) {
            refreshCaptcha();

        } else if (v.getId() == R.id.iv_user) {
            // The icon is chosen from the state before the toggle: a closed list (false) shows the
            // up arrow because it is about to open.
            mIvUser.setImageResource(userList ? R.mipmap.login_arrow_down : R.mipmap.login_arrow_up);
            userList = !userList;
            lvUser.setVisibility(userList ? View.VISIBLE : View.GONE);
            if (userList) {
                if (null == userAdapter) {
                    userAdapter = new Adapter<String>(context, new int[]{R.layout.ql_item_recyclerview_textview}) {
                        @Override
                        protected void convert(final AdapterHelper helper, final String item) {
                            final QlMobileApp app = QlMobileApp.getInstance();
                            helper.setText(R.id.tv_label, item);
                            helper.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // If the deleted name is the one in the input, the input is
                                    // cleared too.
                                    if (TextUtils.equals(mEtUser.getText().toString(), item)) {
                                        mEtUser.setText("");
                                    }
                                    // The item is removed by its adapter position. This assumes
                                    // the adapter rows and userHistory are in the same order,
                                    // which replaceAll keeps true.
                                    userHistory.remove(helper.getPosition());

                                    userList = false;
                                    lvUser.setVisibility(View.GONE);
                                    mIvUser.setImageResource(R.mipmap.login_arrow_down);
                                    // Removes later duplicates by scanning from the end, so
                                    // removals do not shift indices not yet checked. For example,
                                    // ["a","b","a"] becomes ["a","b"].
                                    for (int i = 0; i < userHistory.size() - 1; i++) {
                                        for (int j = userHistory.size() - 1; j > i; j--) {
                                            if (userHistory.get(j).equals(userHistory.get(i))) {
                                                userHistory.remove(j);
                                            }
                                        }
                                    }

                                    AccountSPUtils accountSPUtils = AccountSPUtils.getInstance();
                                    Gson gson = new Gson();

                                    // Scans keys 1 to COUNTGP and deletes only the first stored
                                    // account whose accName matches. For example, with COUNTGP 3
                                    // and a match at key 2, key 3 is left untouched.
                                    app.COUNTGP = QLSpUtils.getInstance().getInt("GPACCOUNTVELUE");
                                    for (int i = 1; i < app.COUNTGP + 1; i++) {
                                        if ((AccountTool.loadAccount(gson, accountSPUtils, "GP_Account" + i) != null) &&
                                                (TextUtils.equals(AccountTool.loadAccount(gson, accountSPUtils, "GP_Account" + i).accName, item))) {
                                            AccountTool.removeAccount(accountSPUtils, "GP_Account" + i);
                                            break;
                                        }
                                    }

                                    userAdapter.replaceAll(userHistory);
                                    //删除最后一个时清空输入框
                                    if (userHistory.size() == 0) {
                                        mEtUser.setText("");
                                    }
                                }
                            });

                        }
                    };
                    lvUser.setAdapter(userAdapter);
                    //设置点击事件
                    lvUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            userList = false;
                            lvUser.setVisibility(View.GONE);
                            // Reads the name from the adapter at the clicked position and puts it
                            // in the account field.
                            String item = userAdapter.getItem(position);
                            mEtUser.setText(item);
                            // userList was just set to false, so this always shows the down arrow.
                            mIvUser.setImageResource(userList ? R.mipmap.login_arrow_up : R.mipmap.login_arrow_down);
                        }
                    });
                }
                //获取已保存的账号

                QlMobileApp app = QlMobileApp.getInstance();
                List<Account> accounts = new ArrayList<>();
                AccountSPUtils accountSPUtils = AccountSPUtils.getInstance();
                Gson gson = new Gson();

                app.COUNTGP = QLSpUtils.getInstance().getInt("GPACCOUNTVELUE");
                // Walks from the highest key down to 1 and skips keys that load as null, so keys
                // with gaps are tolerated.
                for (int i = app.COUNTGP; i > 0; i--) {
                    if ((AccountTool.loadAccount(gson, accountSPUtils, "GP_Account" + i) != null))
                        accounts.add(AccountTool.loadAccount(gson, accountSPUtils, "GP_Account" + i));
                }


                if (accounts.size() > 0) {
                    for (int i = 0; i < accounts.size(); i++) {
                        // Appended to userHistory, which keeps its earlier entries between
                        // openings. The dedupe below keeps the first occurrence of each name.
                        userHistory.add(accounts.get(i).accName);
                    }
                }

                for (int i = 0; i < userHistory.size() - 1; i++) {
                    for (int j = userHistory.size() - 1; j > i; j--) {
                        if (userHistory.get(j).equals(userHistory.get(i))) {
                            userHistory.remove(j);
                        }
                    }
                }
                userAdapter.replaceAll(userHistory);
            }
        } else if (v.getId() == R.id.iv_accType) {
            showAccountTypeDialog();
        } else if (v.getId() == R.id.bt_check) {
            showAuthTypeDialog();
        } else if (v.getId() == R.id.bt_koul) {
            // The side button's label, set by the mode watcher, decides between the SMS dialog and
            // the token sync guide.
            if (mBtKoul.getText().toString().equals("短信验证")) {
                showSmsDialog();
            } else {
                showTokenGuideDialog();
            }
        }
    }

    /**
     * EventBus is unregistered here rather than in onPause, so events still arrive while the
     * fragment is paused but its view exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.log(tag, "-----------> onDestroyView");
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        //视图销毁时,视为Presenter不可用
        setPresenterActive(false);
        // Also covers a progress dialog left open by an unfinished request.
        dismissProgressDialog();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Trade_NetChangeEvent event) {
        // Only a loss of connectivity is handled. The progress dialog closes and the captcha is
        // renewed so the next attempt starts fresh.
        if (!event.isConnected()) {
            dismissProgressDialog();
            showToast(getContext(), "请检测网络!");
            refreshCaptcha();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.log(tag, "-----------> onHiddenChanged:hidden" + hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        L.log(tag, "-----------> onResume");
        // The check is needed because EventBus throws if a subscriber is registered twice, and
        // onResume can run many times.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
//            注销其他presenter,注册当前presenter
        app.presenterListUnregister();
        setPresenterActive(true);

        List<String> accountTemps = new ArrayList<>();
        List<Account> accounts = new ArrayList<>();
        AccountSPUtils accountSPUtils = AccountSPUtils.getInstance();
        Gson gson = new Gson();
        // The saved account count is re-read each time. Names are collected only to check whether
        // any saved account exists.
        app.COUNTGP = QLSpUtils.getInstance().getInt("GPACCOUNTVELUE");
        for (int i = app.COUNTGP; i > 0; i--) {
            if ((AccountTool.loadAccount(gson, accountSPUtils, "GP_Account" + i) != null))
                accounts.add(AccountTool.loadAccount(gson, accountSPUtils, "GP_Account" + i));
        }

        if (accounts.size() > 0) {
            for (int i = 0; i < accounts.size(); i++) {
                accountTemps.add(accounts.get(i).accName);
            }
        }
        // Saved state is restored only when at least one stored account loaded. The result arrives
        // through showLoginState.
        if (accountTemps.size() != 0)
            loadPresenterData();
    }


    /***
     * 加载已保存的账号信息
     */
    private void loadPresenterData() {
        loginPresenter.restoreStockAccount();

    }

    /**
     * Selects the first account type whose marketCode matches. If none matches, or the list is
     * empty, the current selection stays.
     */
    private void selectAccountTypeByCode(int code) {
        if (accountList.size() > 0) {
            for (int i = 0; i < accountList.size(); i++) {
                if (accountList.get(i).marketCode == code) {
                    mTvAccountType.setText(accountList.get(i).account);
                    selectedAccount = accountList.get(i);
                    return;
                }
            }
        }
    }

    /**
     * 发送登录成功事件
     */
    private void postLoginSuccessEvent() {
        // Type 2 marks the stock login, the same value passed to onLoginSuccess and to the trade
        // presenters.
        EventBus.getDefault().post(new LoginEvent(2));
    }

    //将验证码用图片的形式显示出来

    private void refreshCaptcha() {

        // Runs in initViews before any check and again after every error, so captchaCode is set
        // before checkAuthCode compares against it. Debug builds prefill the picture code into the
        // input and leave it untouched in other modes. Release builds always clear the input.
        captchaCode = authCode.randomCode(4);
        mIvAuthcode.setBackgroundDrawable(authCode.createImage(captchaCode));
        authCode.createImage(captchaCode).getBitmap().recycle();
        if (QlMobileApp.getInstance().getIsDebug()) {
            if (mBtCheck.getText().toString().equals("图片验证")) {
                mEtAuthcode.setText(captchaCode);
            }
        } else {
            mEtAuthcode.setText("");
        }
    }


    /**
     * The incoming list replaces accountList, and its first entry becomes the default. An empty
     * list leaves the previous selectedAccount in place.
     */
    @Override
    public void showAccountTypes(List<LoginAccountBean> data) {
        accountList = data;
        if (data.size() > 0) {
            mTvAccountType.setText(accountList.get(0).account);
            selectedAccount = accountList.get(0);
        }
    }


    /***
     * Hide the loading interface
     */
    @Override
    public void dismissLoading() {
        // Besides hiding progress, this renews the captcha and clears the input, so every finished
        // attempt needs a new code.
        dismissProgressDialog();
        resetCaptcha();
    }

    /**
     * Show load screen
     */
    @Override
    public void showLoading() {
        showProgressDialog(getActivity(), "登录中，请稍侯...");
    }

    /**
     * Entry point of the 0106 step. It is reached from both 0105 callbacks and from activity
     * result 10.
     */
    @Override
    public void closeView() {
        L.log(tag, "~~~~~~Override~~~~~~~");
        trade0106Presenter.loadData(2);
    }

    @Override
    public Context getContext2() {
        return getActivity();
    }

    @Override
    public void showSuitableError(String msg) {
        showMessage(msg);
    }

    /**
     * Starts the post-suitability chain with 0105, then 0106, and possibly 0107 and 0109 after
     * that.
     */
    @Override
    public void onSuitableConfirmed() {
        L.log(tag, "~~~~~~Override~~~~~~~");
        trade0105Presenter.loadData(2);
    }

    /**
     * Returns the values captured by the last attemptLogin call. Both are null before the first
     * attempt.
     */
    @Override
    public TradeLoginBean getLoginBean() {
        TradeLoginBean bean = new TradeLoginBean();
        bean.account = account;
        bean.password = password;
        return bean;
    }

    /**
     * Displays a Toast message and refreshes the captcha
     *
     * @param msg content
     */
    @Override
    public void showToast(String msg) {
        dismissProgressDialog();
        showToast(getContext(), msg);
        refreshCaptcha();

    }

    /**
     * Returns early when the code input is not bound. Clearing after refreshCaptcha also removes
     * the code that debug builds prefill.
     */
    private void resetCaptcha() {
        if (mEtAuthcode == null)
            return;
        refreshCaptcha();
        mEtAuthcode.setText("");
    }

    /**
     * The info dialog appears only when "isNotAgain" is false and showInfoMode is 1. In every
     * other case LoginEvent(2) is posted at once. In the dialog case the event is posted from its
     * buttons.
     */
    @Override
    public void onLoginSucceeded() {
        dismissProgressDialog();
        showToast(getContext(), "登录成功");
        boolean isNotAgain = QLSpUtils.getInstance().getBoolean("isNotAgain");
        if (!isNotAgain && showInfoMode == 1) {
            showLoginInfoDialog();
        } else {
            postLoginSuccessEvent();
        }
    }


    /**
     * Every listed view routes to onClick, which tells them apart by view id.
     */
    private void bindClickListeners() {
        mIvAuthcode.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mIvUser.setOnClickListener(this);
        mIvAccType.setOnClickListener(this);
        mBtCheck.setOnClickListener(this);
        mBtKoul.setOnClickListener(this);
    }

    /***
     * 注册或注销 presenter
     *
     * @param active true 注册，false 注销
     */
    private void setPresenterActive(boolean active) {
        if (active) {

            if (null != loginPresenter) {
                loginPresenter.register();
            }
            if (null != trade0105Presenter)
                trade0105Presenter.register();
            if (null != trade0106Presenter)
                trade0106Presenter.register();
            if (null != trade0107Presenter)
                trade0107Presenter.register();
            if (null != trade0109Presenter)
                trade0109Presenter.register();

        } else {
            if (null != loginPresenter) {
                loginPresenter.unregister();
            }
            if (null != trade0105Presenter) {
                trade0105Presenter.unregister();
            }
            if (null != trade0106Presenter)
                trade0106Presenter.unregister();
            if (null != trade0107Presenter)
                trade0107Presenter.unregister();
            if (null != trade0109Presenter)
                trade0109Presenter.unregister();

        }
    }

    /**
     * 校验网络、账号、密码和验证码后发起登录
     */
    private void attemptLogin() {
//        检测网路
        if (!NetworkUtils.isNetworkAvailable(QlMobileApp.getInstance().getContext())) {
            showToast(getContext(), "请检测网络!");
            return;
        }


        // Stored in fields so getLoginBean can hand them to the presenter later.
        account = mEtUser.getText().toString();
        password = mEtPwd.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast(getContext(), "输入账号不能为空！");
            return;
        }
        // An empty password shows a toast, and the else-if chain then ends without a login call.
        if (TextUtils.isEmpty(password)) {
            showToast(getContext(), "输入密码不能为空！");
        }
        // 如果是图片验证时，需校验输入的验证码
        else if (mBtCheck.getText().toString().equals("图片验证")) {
            // In picture mode the typed code must match captchaCode before the request is sent. A
            // mismatch also renews the captcha.
            if (!checkAuthCode())
                return;
            if (TextUtils.isEmpty(mEtAuthcode.getText().toString())) {
                showToast(getContext(), "验证码不能为空！");
                return;
            }
            loginWithSelectedMode();
        } else {
            if (TextUtils.isEmpty(mEtAuthcode.getText().toString())) {
                showToast(getContext(), "验证码不能为空！");
                return;
            }
            loginWithSelectedMode();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DisconnectEvent event) {
        // Disconnects are ignored while the fragment is hidden, so a hidden login screen does not
        // close another screen's progress dialog.
        if (isHidden())
            return;
        dismissProgressDialog();
    }

    /**
     * 口令同步或短信发送结果提示
     */
    @Override
    public void showDecodedData(String s, String s1) {
        // "0205" is the function code used by syncToken. Any other code, such as "0207" from
        // sendTokenSms, shows the SMS hint.
        if (s1.equals("0205")) {
            Toast.makeText(getContext(), "口令同步成功！", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), "请查看手机短信！", Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectFailedEvent event) {
        int tradeType = event.getType();
        String msg = event.getMessage();
        // Only type 1 failures are handled here. Other types are left to their own subscribers.
        if (tradeType == 1) {
            dismissProgressDialog();
            if (!TextUtils.isEmpty(msg)) {
                showToast(context, msg);
            }
        }
    }

    @Override
    public void startIntent(Intent intent) {
        // Uses request code 10. The launched screen's result is handled by onActivityResult, which
        // switches on resultCode.
        startActivityForResult(intent, 10);
    }

    @Override
    public void showLoginState(String account, int accountType) {
        // An empty account leaves the form as it is. Otherwise the cursor moves to the end of the
        // trimmed text and the stored account type is selected.
        if (!TextUtils.isEmpty(account)) {
            mEtUser.setText(account);
            mEtUser.setSelection(mEtUser.getText().toString().trim().length());
            selectAccountTypeByCode(accountType);
        }

    }


    /**
     * A null button list gives a plain dialog whose cancel reports onSuitableAction with no
     * button. A list gives one button per entry, and the tapped index is passed back.
     */
    @Override
    public void showSuitableDialog(final String msg, final int type, final List<SuitableButton> list) {
        if (list == null) {
            LoginDialogUtils dialog = new LoginDialogUtils(context, "", msg, null, true);
            dialog.show();
            dialog.setCallBack(new IClickCallBack() {
                @Override
                public void onCancel() {
                    loginPresenter.onSuitableAction(type, (SuitableButton) null);
                }

                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissLoading();
                }
            });
        } else {
            VariableDialog dialog = new VariableDialog(context, "提示", msg, list);
            dialog.show();
            dialog.setOnButtonItemClickListener(new VariableDialog.onButtonItemClickListener() {
                @Override
                public void onButtonItemClick(int i) {
                    // Guards the index so an out-of-range click does not throw.
                    if (list.size() > i) {
                        loginPresenter.onSuitableAction(type, list.get(i));
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissLoading();
                }
            });

        }


    }

    @Override
    public void showKeyValues(List<TradeListBean> list, String key) {
        // authModes receives the date field of each entry in order. The entry count decides which
        // options showAuthTypeDialog offers.
        if (key.equals("titles_登录验证方式")) {
            for (int i = 0; i < list.size(); i++) {
                authModes.add(list.get(i).date);
            }
        } else if (key.equals("titles_需要回显信息")) {
            if (list.size() > 0) {
                String allowR = list.get(0).stockCode;
            }
        }
    }

    /**
     * Shows a modal message with a fixed title, used for suitability errors and the
     * missing-password prompt.
     */
    private void showMessage(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    /**
     *手机权限申请以及获取IMEI 和IMSI
     */
    private void requestPhonePermission(){
        // Starts the form in picture captcha mode before the mode key values arrive.
        mIvAuthcode.setVisibility(View.VISIBLE);
        mEtAuthcode.setHint("验证码");
        // Get the phone imei imsi
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // The permission result arrives asynchronously. Only when it is granted are IMEI, IMSI and
        // MAC stored on the app singleton; a denial shows a toast.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            QlMobileApp.getInstance().IMEI = NetUtils.getImei(getActivity());
                            QlMobileApp.getInstance().IMSI = NetUtils.getImsi(getActivity());
                            QlMobileApp.getInstance().MAC = NetUtils.getMac(context);
                        } else {
                            showToast(context, "无法获取手机中IMEI值");
                        }
                    }
                });
    }
    /**
     *短信验证弹窗
     */
    private void showSmsDialog() {
        final List<String> strings = new ArrayList<>();
        strings.add("\n" + "令牌设备忘带的情况下可以通过本功能获取一次性临时口令登录，口令信息将发送到你申请令牌时预留的手机上");
        strings.add("");
        final DialogUtils dialog = new DialogUtils(getContext(), "短信验证", "", strings, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            // In this dialog the cancel callback carries the send action. It needs a typed
            // password before requesting the code.
            @Override
            public void onCancel() {
                if (TextUtils.isEmpty(mEtPwd.getText().toString())) {
                    showMessage("请输入交易密码");
                } else {
                    sendTokenSms();
                }
            }
        });
    }
    /**
     *短信验证
     */
    private void sendTokenSms() {
        String account = mEtUser.getText().toString();
        String pwd = mEtPwd.getText().toString();
        // "0207" requests the one-time code by SMS using the account and password, with both token
        // fields empty.
        loginPresenter.prepareStockLogin("0207", account, pwd, "", "");

    }
    /**
     *令牌引导同步
     */
    private void showTokenGuideDialog() {
        final List<String> strings = new ArrayList<>();
        strings.add("\n动态口令操作步骤：");
        strings.add("    A.阅读步骤指导说明:");
        strings.add("    A.进行口令同步:");
        strings.add("");
        strings.add("【令牌时间同步说明】");
        strings.add("1.动态令牌内有一个时钟，如果该钟与令牌系统的时间误差太大，超出动态令牌系统验证的误差范围，导致系统无法正确验证动态令牌密码，这时需要进行令牌时间同步操作。");
        strings.add("令牌时间同步操作需要验证动态令牌连续时间段内产生的两个密码令牌时间同步。");
        strings.add("");
        strings.add("【操作方法】");
        strings.add("先输入当前密码为第一个密码，待密码改变后（约一分钟），立即输入第二个令牌密码，然后点击同步按钮进行同步。");
        strings.add("");
        strings.add("");
        // First step of a two-step guide. Its cancel callback leads to step two.
        final DialogUtils dialog = new DialogUtils(getContext(), "操作向导（共2步 第一步）", "", strings, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                showTokenSyncDialog();
            }
        });
    }
    /**
     *口令同步 弹窗
     */
    private void showTokenSyncDialog() {
        final DialogUtils dialog = new DialogUtils(getContext(), "操作向导（共2步 第二步）", "", null, false);
        dialog.show();
        // Shows the account and two token inputs. The account field is prefilled from the login
        // form and can be edited.
        dialog.showInputs();
        dialog.setOkText("口令同步");
        accountInput = (EditText) dialog.findViewById(R.id.et_input);
        accountInput.setText(mEtUser.getText().toString());
        otpInput1 = (EditText) dialog.findViewById(R.id.et_koulin1);
        otpInput2 = (EditText) dialog.findViewById(R.id.et_koulin2);
        // The dialog stays open on OK and closes on cancel. The sync itself runs from the cancel
        // callback, only after all three fields are non-empty.
        dialog.setDismissOnOk(false);
        dialog.setDismissOnCancel(true);
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                if (TextUtils.isEmpty(accountInput.getText().toString())) {
                    ToastUtils.showToast(context, "请输入资金账号");
                } else if (TextUtils.isEmpty(otpInput1.getText().toString())) {
                    ToastUtils.showToast(context, "请输入口令1");
                } else if (TextUtils.isEmpty(otpInput2.getText().toString())) {
                    ToastUtils.showToast(context, "请输入口令2");
                } else {
                    syncToken();
                }
            }
        });

    }
    /**
     *口令同步
     */

    private void syncToken() {
        String account = accountInput.getText().toString();
        String token1 = otpInput1.getText().toString();
        String token2 = otpInput2.getText().toString();
        // "0205" syncs the token with two successive codes and no password. The account is taken
        // from the dialog's account field.
        loginPresenter.prepareStockLogin("0205", account, "", token1, token2);

    }

    /**
     *选择验证方式
     */
    private void showAuthTypeDialog() {
        // Labels come from authModes, with "图片验证" (picture) as the fallback when none were loaded.
        // Exactly three loaded modes give three choices; any other count gives only the picture
        // option.
        SingleChoiceIosDialog singleChoiceIosDialog = new SingleChoiceIosDialog(getContext());
        final List<SheetItem> items = new ArrayList<SheetItem>();
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < authModes.size(); i++) {
            names.add(authModes.get(i));
        }
        if (authModes.size() == 0) {
            names.add("图片验证");
        }
        if (authModes.size() == 3) {
            items.add(new SheetItem("图片验证"));
            items.add(new SheetItem("动态口令"));
            items.add(new SheetItem("一次性口令"));
        } else {
            items.add(new SheetItem("图片验证"));
        }
        singleChoiceIosDialog.initView();
        singleChoiceIosDialog.setTitle("选择安全方式类型");
        singleChoiceIosDialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem sheetItem) {
                // The chosen index is looked up in names. Setting the button text fires
                // mAuthTypeTextWatcher, which reshapes the form.
                mBtCheck.setText(names.get(which));
            }
        });
        singleChoiceIosDialog.show();
    }

    /**
     *登录信息
     */
    private void showLoginInfoDialog() {
        // Returns if the fragment is detached, since the dialog needs an activity.
        if (getActivity() == null)
            return;
        List<String> strings = new ArrayList<>();
        // These lines assume the login has filled stockAccountInfo.basicInfo on the app singleton.
        strings.add("资金账号：" + app.stockAccountInfo.basicInfo.accountId);
        strings.add("客户姓名：" + app.stockAccountInfo.basicInfo.customerName);
        strings.add("上次登录日期：" + app.stockAccountInfo.basicInfo.lastLoginDate);
        strings.add("上次登录时间：" + app.stockAccountInfo.basicInfo.lastLoginTime);
        strings.add("上次登录IP：" + app.stockAccountInfo.basicInfo.lastLoginIp);
        strings.add("上次登录MAC：" + app.stockAccountInfo.basicInfo.lastLoginMac);

        strings.add("");
        final DialogUtils dialog = new DialogUtils(getActivity(), "登录信息回显", "", strings, false);
        // Back presses and outside taps are blocked, so one of the two buttons must be used, and
        // each of them posts the success event.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setCancelText("下次登录不再弹出");
        dialog.setOkText("关闭");

        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                // This path also stores "isNotAgain" as true, so onLoginSucceeded skips this
                // dialog on later logins.
                postLoginSuccessEvent();
                QLSpUtils.getInstance().putBoolean("isNotAgain", true);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                postLoginSuccessEvent();
                dialog.dismiss();
            }
        });
    }

    /**
     * Items follow accountList order, so the clicked index maps straight to the account type it
     * selects.
     */
    private void showAccountTypeDialog() {
        SingleChoiceIosDialog singleChoiceIosDialog = new SingleChoiceIosDialog(getContext());
        final List<SheetItem> items = new ArrayList<SheetItem>();
        for (int i = 0; i < accountList.size(); i++) {
            items.add(new SheetItem(accountList.get(i).account));
        }
        singleChoiceIosDialog.initView();
        singleChoiceIosDialog.setTitle("选择登录账户类型");
        singleChoiceIosDialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem sheetItem) {
                mTvAccountType.setText(accountList.get(which).account);
                selectedAccount = accountList.get(which);
            }
        });
        singleChoiceIosDialog.show();
    }

    private void bindAuthTypeWatcher() {
        // Attached after refreshCaptcha has run in initViews. From then on, every change of the
        // mode label reconfigures the verification input.
        mBtCheck.addTextChangedListener(this.mAuthTypeTextWatcher);
    }
}
