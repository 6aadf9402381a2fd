/*
 * Runs the stock-trading login screen. It collects account, password and a verification code,
 * checks them on the device, reads device identifiers after a phone-state permission request, and
 * passes the login to LoginPresenter. The text on mBtCheck is the shared state that picks the
 * verification mode: a text watcher rebuilds the code field and the second button whenever that
 * text changes, and submitLoginRequest turns it into auth type 1, 4 or 5. Presenter callbacks fill
 * the account types, restore the last account and report success, suitability prompts or AI
 * tokens, and navigateAfterLogin then routes by the static funcName. Presenters and the EventBus
 * subscription are registered in onResume and dropped in onPause.
 */
package com.obnonia.hstrade.trade.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.jsonBean.TokenBean;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.ITrade0207TokenView;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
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
 * Implements four view interfaces so that the login, key-value and 0207 presenters can call back
 * into this fragment. The fields context, accountList and selectedAccount, and the toast, dialog
 * and progress helpers used here, come from LoginBaseFragment.
 */
public class LoginForStockFragmentNew extends LoginBaseFragment implements View.OnClickListener,QLLoginView, IStockKeyValueView, ITrade0207TokenView {

    @BindView(R2.id.et_user)
    EditText mEtUser;
    @BindView(R2.id.et_pwd)
    EditText mEtPwd;
    @BindView(R2.id.iv_authCode)
    ImageView mIvAuthcode;
    @BindView(R2.id.bt_check)
    Button mBtCheck;
    @BindView(R2.id.et_authCode)
    EditText mEtAuthcode;
    @BindView(R2.id.iv_user)
    ImageView mIvUser;
    @BindView(R2.id.listView)
    ListView lvUser;
    @BindView(R2.id.bt_koul)
    Button mBtKoul;
    @BindView(R2.id.iv_accType)
    ImageView mIvAccType;
    @BindView(R2.id.btn_login_trade)
    Button mBtnLogin;
    @BindView(R2.id.tv_accountType)
    TextView mTvAccountType;
    @BindView(R2.id.iv_tx)
    ImageView mIvTx;
    /**
     * Tag for the L and QlgLog calls below; it is taken from LoginForStockFragment, so log lines
     * carry that class's simple name.
     */
    private final String logTag = LoginForStockFragment.class.getSimpleName();
    private QlMobileApp app = QlMobileApp.getInstance();
    private AuthCode authCodeMaker = new AuthCode();
    /**
     * Holds the code that refreshAuthCode last drew into mIvAuthcode. checkAuthCode compares the
     * typed code with it using String.equals, so the match is exact and case-sensitive.
     */
    private String imageCode;    // 图片验证码
    /**
     * accountNo and password are captured in checkInputAndLogin and read back by getLoginBean
     * while the presenter builds the request. Both are null until the first login attempt.
     */
    private String accountNo;    // 账号
    private String password;    // 密码
    /**
     * Read from the integer resource showHXXX in initViews. Only the value 1 lets onLoginSucceeded
     * show the login-info dialog.
     */
    private int showFlag;//是否显示登录信息回显
    private LoginPresenter loginPresenter = null;
    private StockKeyValuePresenter keyValuePresenter = null;
    /**
     * Static so that newInstance can set it before any instance exists. All instances share it and
     * the last call wins. navigateAfterLogin compares it with the three label fields below.
     */
    private static String funcName;
    /**
     * Filled by showKeyValues from the "titles_登录验证方式" answer; showAuthTypeDialog offers these
     * values as the labels written into mBtCheck.
     */
    private List<String> authTypes;
    private Trade0207Presenter trade0207Presenter = null;
    private Trade0105Presenter trade0105Presenter = null;
    /**
     * aiFunc, newStockFunc and reverseRepoFunc are only compared with funcName in
     * navigateAfterLogin to choose where to go after a successful login.
     */
    private String aiFunc = "AI投";//如果是AI投界面跳转显示AI投页面
    private String newStockFunc = "新股申购";//如果是新股申购界面跳转显示新股申购界面
    private String reverseRepoFunc = "逆回购";//如果是逆回购界面跳转显示逆回购界面
    /**
     * Looked up once through ARouter in initViews. It receives the AI token in onToken and is
     * reset to "" after login success and on a token error.
     */
    private QlgSdkGetHqService hqService;


    /**
     * Writes param into the static funcName, not into fragment arguments, so the value is kept by
     * the class rather than by the returned instance.
     */
    public static LoginForStockFragmentNew newInstance(String param) {
        funcName = param;
        return new LoginForStockFragmentNew();
    }

    /**
     * Returns false with a toast when the trimmed input is empty. On a mismatch it also draws a
     * new image, so the user must read a fresh code. Example: imageCode "1234" and typed " 1234 "
     * trims to "1234" and passes.
     */
    private boolean checkAuthCode() {
        boolean ret = false;
        String verifCode = mEtAuthcode.getText().toString().trim();
        if (verifCode.length() < 1) {
            showToast(getContext(), "请输入验证码!");
            ret = false;
            return ret;
        }

        // imageCode is set at this point because initViews calls refreshAuthCode before the click
        // listeners can run this check.
        if (!imageCode.equals(verifCode)) {
            showToast(getContext(), "验证码不正确!");
            ret = false;
            refreshAuthCode();
            return ret;
        } else {
            return true;
        }
    }

    /**
     * Checks run in a fixed order: network, account, password, the picture code (picture mode
     * only), then a non-empty code in every mode. Dynamic and one-time codes are therefore never
     * compared on the device. The login itself is sent from the permission callback.
     */
    private void checkInputAndLogin() {

        if (!NetworkUtils.isNetworkAvailable(QlMobileApp.getInstance().getContext())) {
            showToast(getContext(), "请检测网络!");
            return;
        }

        // Kept in fields because getLoginBean reads them later, when the presenter asks for the
        // credentials.
        accountNo = mEtUser.getText().toString();
        password = mEtPwd.getText().toString();
        if (TextUtils.isEmpty(accountNo)) {
            showToast(getContext(), "输入账号不能为空！");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showToast(getContext(), "输入密码不能为空！");
            return;
        }

        // The button label is the mode state. Only in picture mode is the typed code compared
        // here.
        if (mBtCheck.getText().toString().equals("图片验证")) {
            if (!checkAuthCode()) return;
        }

        // In picture mode this cannot fire once checkAuthCode has passed; it guards the dynamic
        // and one-time modes.
        if (TextUtils.isEmpty(mEtAuthcode.getText().toString())) {
            showToast(getContext(), "验证码不能为空！");
            return;
        }

        // The login goes out whether or not READ_PHONE_STATE is granted. On denial only a toast is
        // shown, and the identifier fields on app keep whatever values they held before.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        try {
                            if (granted) {
                                app.IMEI = NetUtils.getImei(getActivity());
                                app.IMSI = NetUtils.getImsi(getActivity());
                                app.MAC = NetUtils.getMac(context);
                                app.UMPN = NetUtils.getPhoneNumber(context);
                                app.ICCID = NetUtils.getIccid(context);
                            } else {
                                showToast(context, "无法获取手机中IMEI值");
                            }
                            submitLoginRequest();
                        } catch (Exception e) {
                            QlgLog.log(logTag, e.getMessage());
                            submitLoginRequest();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_login_gp_new;
    }

    /**
     * Builds the presenters before bindClickListeners lets clicks reach them, and creates
     * authTypes before the key-value answers can add to it. loginPresenter is also added to the
     * app-wide presenter list.
     */
    @Override
    protected void initViews() {
        // Only looked up when still null, so rebuilding the views keeps the same service object.
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        loginPresenter = new LoginPresenter(this);
        app.addPresenterList(loginPresenter);
        keyValuePresenter = new StockKeyValuePresenter(this);
        trade0207Presenter = new Trade0207Presenter(this);
        // Both outcomes of the 0105 request end in closeView, which reports login success type 2,
        // so an error from this request does not stop the flow.
        trade0105Presenter = new Trade0105Presenter(new ITrade0105View() {
            @Override
            public void onTrade0105Loaded(List list) {
                closeView();
            }

            @Override
            public void onTrade0105Error(String e) {
                closeView();
            }
        });
        // selectedAccount starts as a blank bean until showAccountTypes or selectAccountType sets
        // a real one, so a login sent before the types arrive carries that blank bean.
        accountList = new ArrayList<>();
        selectedAccount = new LoginAccountBean();
        authTypes = new ArrayList<>();

        bindClickListeners();
        showImageAuth();
        refreshAuthCode();
        // The answer arrives in showAccountTypes, which picks the first type as the default.
        loginPresenter.loadAccountTypes();
        bindAuthTypeWatcher();
        // Each lookup is answered through showKeyValues with the same string as assertCode, which
        // is how the two answers are told apart.
        keyValuePresenter.loadKeyValues("titles_登录验证方式");
        keyValuePresenter.loadKeyValues("titles_需要回显信息");
        showFlag = getResources().getInteger(R.integer.showHXXX);
        // Pressing Next on the account keyboard hides the saved-account dropdown. Returning false
        // leaves the event unconsumed, so the default move to the next field still happens.
        mEtUser.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT){
                    if (userListShown){
                        userListShown = false;
                        lvUser.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });
    }

    /**
     * RESULT_OK from the SMS verification page resumes the login that onClick deferred; result
     * code 10 closes the view as a success. The request code is not checked, so results for
     * request 1 and request 10 follow the same rules.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            checkInputAndLogin();
        } else if (resultCode == 10) {
            closeView();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login_trade) {
            //登录需短信验证 短信开关默认是0 1打开
            if (QlMobileApp.getInstance().getMIniFile().readInt("SmsSwitch", "switch", 0) == 1 &&
                    TextUtils.isEmpty(QLSpUtils.getInstance().getString("phone"))) {
                //说明此证券需一次性短信验证码，并且手机号为空 则调转到获取手机号页面
                Intent intent = new Intent(getActivity(), SmsVerifyActivity.class);
                intent.putExtra("from_which_page", 20);
                startActivityForResult(intent, 1);
            } else {
                checkInputAndLogin();
            }
        } else if (v.getId() == R.id.iv_authCode) {
            refreshAuthCode();
        } else if (v.getId() == R.id.iv_user) {
            // The arrow is chosen from the state before the toggle: a list that was shown gets the
            // down arrow as it closes.
            mIvUser.setImageResource(userListShown ? R.mipmap.login_arrow_down : R.mipmap.login_arrow_up);
            userListShown = !userListShown;
            lvUser.setVisibility(userListShown ? View.VISIBLE : View.GONE);
            if (userListShown) {
                // The adapter and the row-click listener are built on the first open only and
                // reused afterwards.
                if (userAdapter == null) {
                    userAdapter = new Adapter<String>(context, new int[]{R.layout.ql_item_recyclerview_textview}) {
                        @Override
                        protected void convert(final AdapterHelper helper, final String item) {
                            QlMobileApp app = QlMobileApp.getInstance();
                            helper.setText(R.id.tv_label, item);
                            helper.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Deleting the name that is currently in the account
                                            // field also clears that field.
                                            if (TextUtils.equals(mEtUser.getText().toString(), item)) {
                                                mEtUser.setText("");
                                            }
                                            // Removes the entry at the row's position, then closes
                                            // the dropdown and resets the arrow.
                                            userNames.remove(helper.getPosition());
                                            userListShown = false;
                                            lvUser.setVisibility(View.GONE);
                                            mIvUser.setImageResource(R.mipmap.login_arrow_down);
                                            // Pairwise duplicate removal that keeps the first
                                            // occurrence: for each i, j walks down from the end to
                                            // i+1 and removes equal names, so removals never shift
                                            // unchecked indexes. Example: ["a","b","a"] gives i=0,
                                            // j=2 match, leaving ["a","b"].
                                            for (int i = 0; i < userNames.size() - 1; i++) {
                                                for (int j = userNames.size() - 1; j > i; j--) {
                                                    if (userNames.get(j).equals(userNames.get(i))) {
                                                        userNames.remove(j);
                                                    }
                                                }
                                            }
                                            //证券账户
                                            QlMobileApp qlMobileApp = QlMobileApp.getInstance();
                                            AccountSPUtils spUtils = AccountSPUtils.getInstance();
                                            Gson mGson = new Gson();
                                            // The slot count is re-read from preferences. Slots 1
                                            // to COUNTGP are scanned in ascending order, and only
                                            // the first slot whose accName equals the deleted name
                                            // is removed. Example: with a count of 3, the keys
                                            // GP_Account1 to GP_Account3 are checked.
                                            qlMobileApp.COUNTGP = QLSpUtils.getInstance().getInt("GPACCOUNTVELUE");
                                            for (int j = 1; j < app.COUNTGP + 1; j++) {
                                                if (AccountTool.loadAccount(mGson, spUtils, "GP_Account" + j) != null) {
                                                    Account account = AccountTool.loadAccount(mGson, spUtils, "GP_Account" + j);
                                                    if (TextUtils.equals(account.accName, item)) {
                                                        AccountTool.removeAccount(spUtils, "GP_Account" + j);
                                                        break;
                                                    }
                                                }
                                            }
                                            // Refreshes the rows from userNames. When the last
                                            // name is gone the account field is cleared as well.
                                            userAdapter.replaceAll(userNames);
                                            if (userNames.size() == 0) {
                                                mEtUser.setText("");
                                            }
                                        }
                                    });
                        }
                    };
                    lvUser.setAdapter(userAdapter);
                    lvUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        // Choosing a row fills the account field and closes the list.
                        // userListShown is already false here, so the down arrow is set.
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            userListShown = false;
                            lvUser.setVisibility(View.GONE);
                            String data = userAdapter.getItem(position);
                            mEtUser.setText(data);
                            mIvUser.setImageResource(userListShown ? R.mipmap.login_arrow_up : R.mipmap.login_arrow_down);
                        }
                    });
                }

                //证券账号
                QlMobileApp qlMobileApp = QlMobileApp.getInstance();
                // Each open re-reads the slots from COUNTGP down to 1 and appends non-empty names
                // to userNames, which still holds names from earlier opens. The pass below removes
                // the repeats, keeping the first position of each name.
                List<Account> accountlist = new ArrayList<Account>();
                AccountSPUtils spUtils = AccountSPUtils.getInstance();
                Gson mGson = new Gson();
                qlMobileApp.COUNTGP = QLSpUtils.getInstance().getInt("GPACCOUNTVELUE");
                // Walks from the highest-numbered slot down, so at the first open the highest
                // slot's name is listed first.
                for (int j = qlMobileApp.COUNTGP; j > 0; j--) {
                    if (AccountTool.loadAccount(mGson, spUtils, "GP_Account" + j) != null) {
                        Account account = AccountTool.loadAccount(mGson, spUtils, "GP_Account" + j);
                        if (!TextUtils.isEmpty(account.accName)) {
                            accountlist.add(account);
                        }
                    }
                }
                if (accountlist.size() > 0) {
                    for (int k = 0; k < accountlist.size(); k++) {
                        userNames.add(accountlist.get(k).accName);
                    }
                }

                for (int i = 0; i < userNames.size() - 1; i++) {
                    for (int j = userNames.size() - 1; j > i; j--) {
                        if (userNames.get(j).equals(userNames.get(i))) {
                            userNames.remove(j);
                        }
                    }
                }
                userAdapter.replaceAll(userNames);
            }
        } else if (v.getId() == R.id.iv_accType) {
            showAccountTypeDialog();
        } else if (v.getId() == R.id.bt_check) {
            showAuthTypeDialog();
        } else if (v.getId() == R.id.bt_koul) {
            // The label of bt_koul is set by the watcher: "短信验证" in one-time mode opens the SMS
            // dialog; in dynamic mode it reads "口令同步" and opens the two-step sync guide.
            if (mBtKoul.getText().toString().equals("短信验证")) {
                showSmsDialog();
            } else {
                showTokenSyncGuide();
            }
        }
    }

    /**
     * A lost connection ends the running attempt on the screen: the progress dialog closes and a
     * new code is drawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Trade_NetChangeEvent event) {
        if (!event.isConnected()) {
            dismissProgressDialog();
            showToast(getContext(), "请检测网络!");
            refreshAuthCode(); // 更新验证码
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.log(logTag, "-----------> onHiddenChanged:hidden" + hidden);
    }

    /**
     * While paused, events are not delivered to this fragment and the three presenters are
     * unregistered. Any progress dialog is closed.
     */
    @Override
    public void onPause() {
        super.onPause();
        L.log(logTag, "-----------> onPause");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        setPresentersActive(false);
        dismissProgressDialog();
    }

    /**
     * Clears the app-wide presenter list, then registers this fragment's own presenters. If at
     * least one saved account slot loads, loadPresenterData asks loginPresenter to restore the
     * stock account, which comes back through showLoginState. userList only serves for that size
     * check.
     */
    @Override
    public void onResume() {
        super.onResume();
        L.log(logTag, "-----------> onResume");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        app.presenterListUnregister();
        setPresentersActive(true);
        List<String> userList = new ArrayList<String>();
        List<Account> accountlist = new ArrayList<Account>();
        AccountSPUtils spUtils = AccountSPUtils.getInstance();
        Gson mGson = new Gson();
        app.COUNTGP = QLSpUtils.getInstance().getInt("GPACCOUNTVELUE");
        for (int j = app.COUNTGP; j > 0; j--) {
            if (AccountTool.loadAccount(mGson, spUtils, "GP_Account" + j) != null) {
                accountlist.add(AccountTool.loadAccount(mGson, spUtils, "GP_Account" + j));
            }
        }
        if (accountlist.size() > 0) {
            for (int k = 0; k < accountlist.size(); k++) {
                userList.add(accountlist.get(k).accName);
            }
        }
        if (userList.size() != 0) {
            loadPresenterData();
        }
    }

    /**
     * Each presenter is null-checked, so this can run before initViews has created them.
     */
    private void setPresentersActive(boolean active) {
        if (active) {
            if (null != loginPresenter) {
                this.loginPresenter.register();
            }
            if (null != trade0207Presenter) {
                this.trade0207Presenter.register();
            }
            if (null != trade0105Presenter) {
                this.trade0105Presenter.register();
            }
        } else {
            if (null != loginPresenter) {
                this.loginPresenter.unregister();
            }
            if (null != trade0207Presenter) {
                this.trade0207Presenter.unregister();
            }
            if (null != trade0105Presenter) {
                this.trade0105Presenter.unregister();
            }
        }
    }

    /**
     * Picks the first account type whose marketCode matches and shows its label. With no match,
     * the label and selectedAccount stay as they were.
     */
    private void selectAccountType(int accountTypeCode) {
        if (accountList.size() > 0) {
            for (int i = 0; i < accountList.size(); i++) {
                if (accountList.get(i).marketCode == accountTypeCode) {
                    mTvAccountType.setText(accountList.get(i).account);
                    selectedAccount = accountList.get(i);
                    break;
                }
            }
        }
    }

    /**
     * The first type becomes the default. An empty response replaces the list but keeps the
     * previous label and selection.
     */
    @Override
    public void showAccountTypes(List<LoginAccountBean> response) {
        accountList = response;
        if (accountList.size() > 0) {
            mTvAccountType.setText(accountList.get(0).account);
            selectedAccount = accountList.get(0);
        }
    }

    /**
     * Besides closing the progress dialog, it draws a fresh code, so every finished attempt needs
     * a new code.
     */
    @Override
    public void dismissLoading() {
        dismissProgressDialog();
        resetAuthCode();
    }

    @Override
    public void showLoading() {
        showProgressDialog(getActivity(), "登录中，请稍侯...");
    }

    @Override
    public void showSuitableError(String error) {
        showAlert(error);
    }

    /**
     * Loads the 0105 data with argument 2; its callbacks in initViews then call closeView.
     */
    @Override
    public void onSuitableConfirmed() {
        trade0105Presenter.loadData(2);
    }

    /**
     * Clears the stock token and the AI token before navigating, so the AI flow must fetch new
     * ones. Example: with showFlag 1 and isNotAgain false the info dialog shows; if isNotAgain is
     * true or showFlag is anything else, it navigates at once.
     */
    @Override
    public void onLoginSucceeded() {
        app.isRequest0106 = true;
        app.stockAccountInfo.basicInfo.token = "";
        hqService.setAiToken("");//登录成功，清空AI投token
        dismissProgressDialog();
        showToast(getContext(), "登录成功");
        if (QLSpUtils.getInstance().getBoolean("isNotAgain") || showFlag != 1) {
            navigateAfterLogin();
        } else {
            showLoginInfoDialog();
        }
    }

    @Override
    public void closeView() {
        // Reports success to loginPresenter with type 2; it is reached from the 0105 callbacks and
        // from result code 10 in onActivityResult.
        loginPresenter.onLoginSuccess(2);
    }

    @Override
    public Context getContext2() {
        return getActivity();
    }


    @Override
    public TradeLoginBean getLoginBean() {
        // Built from the values stored by the last checkInputAndLogin, so both are null if that
        // method has not run yet.
        TradeLoginBean tradeLoginBean = new TradeLoginBean();
        tradeLoginBean.account = accountNo;
        tradeLoginBean.password = password;
        return tradeLoginBean;
    }


    /**
     * Clears the AI token, shows the message and leaves the screen.
     */
    @Override
    public void onTokenError(String msg) {
        QlgLog.log("show0207TokenError:" + msg);
        hqService.setAiToken("");
        ToastUtils.showToast(context, msg);
        getActivity().onBackPressed();
    }

    /**
     * Messages sent this way also end the progress dialog and draw a new code, since they report a
     * finished attempt.
     */
    @Override
    public void showToast(String message) {
        dismissProgressDialog();
        showToast(getContext(), message);
        refreshAuthCode(); // 更新验证码
    }

    /**
     * Inverted mapping: false registers the presenters, true unregisters them.
     */
    public void togglePresenters(boolean isShowing) {//不可见时 设为不可注册
        if (!isShowing) {
            setPresentersActive(true);
        } else {
            setPresentersActive(false);
        }
    }

    /**
     * A hidden fragment ignores the event and keeps its progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DisconnectEvent event) {
        if (isHidden()) {
            return;
        }
        dismissProgressDialog();
    }

    /**
     * Any change of mBtCheck's label reconfigures the code field, and every branch clears the
     * typed code. Any label other than the two named ones is treated as one-time mode.
     */
    private TextWatcher authTypeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mBtCheck.getText().toString().equals("图片验证")) {
                //登录界面图片验证展示图片验证码
                mIvAuthcode.setVisibility(View.VISIBLE);
                mBtKoul.setVisibility(View.GONE);
                mEtAuthcode.setHint("验证码");
                mEtAuthcode.setText("");
            } else if (mBtCheck.getText().toString().equals("动态口令")) {
                //动态口令展示口令同步…………
                mIvAuthcode.setVisibility(View.GONE);
                mBtKoul.setVisibility(View.VISIBLE);
                mBtKoul.setText("口令同步");
                mEtAuthcode.setHint("请输入动态口令");
                mEtAuthcode.setText("");
            } else { //一次性口令
                //图片验证码隐藏      短信验证展示短信验证码…………
                mIvAuthcode.setVisibility(View.GONE);
                mBtKoul.setVisibility(View.VISIBLE);
                mBtKoul.setText("短信验证");
                SpannableString ss = new SpannableString("请输入一次性口令");
                // The hint text is sized to 13; the true flag makes the size device-independent
                // pixels.
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
                ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mEtAuthcode.setHint(ss);
                mEtAuthcode.setText("");
            }
        }
    };

    /**
     * An empty account is ignored. Otherwise the cursor goes to the end of the trimmed text and
     * the account type with the given market code is selected.
     */
    @Override
    public void showLoginState(String accountNo1, int accountTypeCode) {
        if (!TextUtils.isEmpty(accountNo1)) {
            mEtUser.setText(accountNo1);
            mEtUser.setSelection(mEtUser.getText().toString().trim().length());
            selectAccountType(accountTypeCode);
        }
    }

    @Override
    public void showDecodedData(String data, String assertCode) {
        // "0205" is the token-sync request from syncDynamicToken; any other code, such as 0207
        // from loginWithPassword, gets the SMS hint.
        if (assertCode.equals("0205")) {
            Toast.makeText(getContext(), "口令同步成功！", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), "请查看手机短信！", Toast.LENGTH_LONG).show();
        }
    }

    private void showLoading(String msg) {
        showProgressDialog(context, msg);
    }

    /**
     * Only type 1 is handled; it closes the progress dialog and shows the message when it is not
     * empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ConnectFailedEvent connectFailed) {
        int status = connectFailed.getType();
        String msg = connectFailed.getMessage();
        if (status == 1) {
            dismissProgressDialog();
            if (!TextUtils.isEmpty(msg)) {
                showToast(context, msg);
            }
        }
    }

    @Override
    public void startIntent(Intent intent) {
        // Request code 10 marks this start; onActivityResult does not read request codes, only
        // result codes.
        startActivityForResult(intent, 10);
    }

    /**
     * The token is stored even when empty. A non-empty token starts requestAiToken; an empty one
     * shows a toast and leaves the screen.
     */
    @Override
    public void onToken(String token) {
        hqService.setAiToken(token);//将Token存入Hq模块，供AI投页面调用
        if (!TextUtils.isEmpty(token)) {
            requestAiToken();
        } else {
            ToastUtils.showToast(context, "AI投Token为空!");
            getActivity().onBackPressed();
        }
    }

    /**
     * Without buttons, a two-button dialog passes a null button to onSuitableAction from onCancel.
     * With buttons, the chosen button is passed only when its position is inside the list. Both
     * dialogs call dismissLoading on dismiss, which also redraws the code.
     */
    @Override
    public void showSuitableDialog(String error, final int loginType,final List<SuitableButton> buttons) {
        if (buttons == null){
            final DialogUtils dialog = new DialogUtils(context,"提示",error, null,true);
            dialog.show();
            dialog.setClickCallBack(new IClickCallBack() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    loginPresenter.onSuitableAction(loginType,null);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissLoading();
                }
            });
        }else {
            final VariableDialog dialog = new VariableDialog(context, "提示", error, buttons);
            dialog.show();
            dialog.setOnButtonItemClickListener(new VariableDialog.onButtonItemClickListener() {
                @Override
                public void onButtonItemClick(int position) {
                    if (buttons.size() > position){
                        loginPresenter.onSuitableAction(loginType,buttons.get(position));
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

    private void showAlert(String message) {
        showDialog(getContext(), "提示", message);
    }

    @Override
    public void showKeyValues(List<TradeListBean> list, String assertCode) {
        // The date field of each item is appended to authTypes. The list is not cleared first, so
        // a second delivery appends the same values again.
        if (assertCode.equals("titles_登录验证方式")) {
            for (int i = 0; i < list.size(); i++) {
                authTypes.add(list.get(i).date);
            }
        } else if (assertCode.equals("titles_需要回显信息") && list.size() > 0) {
            String stockCode = list.get(0).stockCode;
        }
    }

    /**
     * Draws a new four-character code. In debug builds, picture mode pre-fills the field with the
     * code; outside debug the field is cleared. In debug with another mode the field is left as it
     * was.
     */
    private void refreshAuthCode() {
        imageCode = authCodeMaker.randomCode(4);
        mIvAuthcode.setBackgroundDrawable(authCodeMaker.createImage(imageCode));
        authCodeMaker.createImage(imageCode).getBitmap().recycle(); // 释放
        if (QlMobileApp.getInstance().getIsDebug()){
            if (mBtCheck.getText().toString().equals("图片验证")) {
                mEtAuthcode.setText(imageCode);
            }
        } else {
            mEtAuthcode.setText("");
        }
    }

    private void syncDynamicToken() {
        String account = accountEdit.getText().toString();
        String koulin1 = token1Edit.getText().toString();
        String koulin2 = token2Edit.getText().toString();
        // accountEdit, token1Edit and token2Edit exist only after the step-two dialog has been
        // shown, and this method is only called from that dialog, whose account it sends.
        loginPresenter.prepareStockLogin("0205", account, "", koulin1, koulin2);
    }

    private void bindAuthTypeWatcher() {
        mBtCheck.addTextChangedListener(authTypeWatcher);
    }

    private void showImageAuth() {
        mIvAuthcode.setVisibility(View.VISIBLE);
        mEtAuthcode.setHint("验证码");
    }

    private void loadPresenterData() {
        // The restored account reaches the view through showLoginState.
        loginPresenter.restoreStockAccount();
    }

    // 认证方式：1 图片验证，4 动态口令，5 一次性口令
    private void submitLoginRequest() {
        // Example: label "图片验证" gives 1, "动态口令" gives 4, and any other label gives 5.
        int authType = mBtCheck.getText().toString().equals("图片验证") ? 1
                : mBtCheck.getText().toString().equals("动态口令") ? 4 : 5;
        loginPresenter.loginStock(selectedAccount, mEtAuthcode.getText().toString(), authType);
    }

    private void navigateAfterLogin() {
        // The AI case does not leave at once: queryAccount answers through onToken or
        // onTokenError, and each of those leaves the screen later. The other branches open their
        // page, if any, and go back.
        if (TextUtils.equals(funcName, aiFunc)) {
            trade0207Presenter.queryAccount();
        } else if (TextUtils.equals(funcName, newStockFunc)) {// 跳转新股申购界面
            openNewStockPage();
            getActivity().onBackPressed();
        } else if (TextUtils.equals(funcName, reverseRepoFunc)) {
            openSystemSetting();
            getActivity().onBackPressed();
        } else {
            getActivity().onBackPressed();//自动返回主页面
        }
    }

    private void resetAuthCode() {
        // Returns early when the field is not bound. Clearing after refreshAuthCode also overrides
        // the debug pre-fill.
        if (mEtAuthcode == null) return;
        refreshAuthCode();
        //清空验证码输入框
        mEtAuthcode.setText("");
    }

    private void bindClickListeners() {
        mIvAuthcode.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mIvUser.setOnClickListener(this);
        mIvAccType.setOnClickListener(this);
        mBtCheck.setOnClickListener(this);
        mBtKoul.setOnClickListener(this);
    }

    private void requestAiToken() {
        // Sends a GET with request type 35 to the test or product URL chosen by IsTestEnvir, with
        // the stock token appended. Failure shows a toast and leaves; success opens
        // StockFuncBaseActivity and leaves.
        showLoading("AI投请求中,请稍侯...");
        String token = app.stockAccountInfo.basicInfo.token;
        // Only whether the token is empty is logged; a present token is written as "****".
        L.log("token" + (TextUtils.isEmpty(token) ? "" : "****"));
        String url = app.IsTestEnvir ? getString(R.string.aitouTestUrl) : getString(R.string.aitouProductUrl);
        RequestFactory.getRequest(35).get(url + token, new IRequestCallback() {
            String title;
            String configFunc;
            // This initial intent is replaced in onSuccess before it is used.
            Intent intent = new Intent(getActivity(), StockFuncBaseActivity.class);


            @Override
            public void onFailure(Throwable e) {
                dismissProgressDialog();
                ToastUtils.showToast(context, "AI投连接请求失败!");
                getActivity().onBackPressed();
            }

            @Override
            public void onSuccess(String response) {
                L.log("response" + response);
                dismissProgressDialog();
                Gson gson = new Gson();
                // The parsed bean, which may be null, is passed on in a Bundle under "tokenBean"
                // in either branch.
                TokenBean bean = gson.fromJson(response, TokenBean.class);
                L.log("bean" + bean);
                // The code is turned into a string before the comparison, so a numeric 2000 and a
                // string "2000" both match. Only configFunc differs between the branches. An empty
                // body (no bean) goes to the admission page, which asks again.
                if (bean != null && TextUtils.equals("2000", "" + bean.getCode())) {
                    title = "AI投";
                    configFunc = "menu_JS" + "与android互调测试";
                } else {
                    title = "AI投";
                    configFunc = "menu_" + "AI投";
                }
                intent = new Intent(getActivity(), StockFuncBaseActivity.class);
                intent.putExtra("config_func", configFunc);
                intent.putExtra("func_name", title);
                Bundle bundle = new Bundle();
                bundle.putSerializable("tokenBean", bean);
                intent.putExtra("tokenBean", bundle);
                startActivity(intent);
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * In this dialog onCancel runs the action; it needs the trade password first and then calls
     * loginWithPassword.
     */
    private void showSmsDialog() {
        List<String> messages = new ArrayList<>();
        messages.add("\n令牌设备忘带的情况下可以通过本功能获取一次性临时口令登录，口令信息将发送到你申请令牌时预留的手机上");
        messages.add("");
        final DialogUtils dialog = new DialogUtils(getContext(), "短信验证", "", messages,false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                if (TextUtils.isEmpty(mEtPwd.getText().toString())) {
                    showAlert("请输入交易密码");
                } else {
                    loginWithPassword();
                }
            }
        });
    }

    // 只需输入交易密码，不需要输入动态口令
    private void loginWithPassword() {
        String account = mEtUser.getText().toString();
        String pwd = mEtPwd.getText().toString();
        loginPresenter.prepareStockLogin("0207", account, pwd, "", "");
    }

    /**
     * Opens the feature page with the same extras that requestAiToken uses, config_func and
     * func_name.
     */
    private void openNewStockPage() {
        Intent intent = new Intent(getContext(), StockFuncBaseActivity.class);
        intent.putExtra("config_func", "menu_新股申购");
        intent.putExtra("func_name", "新股申购");
        startActivity(intent);
    }


    /**
     * accountEdit, token1Edit and token2Edit are set when the step-two dialog opens and stay null
     * before that.
     */
    private EditText accountEdit;
    private EditText token1Edit;
    private EditText token2Edit;

    /**
     * Step one only shows text: onConfirm closes it and onCancel moves on to step two.
     */
    private void showTokenSyncGuide() {
        List<String> messages = new ArrayList<>();
        messages.add("\n动态口令操作步骤：");
        messages.add("    A.阅读步骤指导说明:");
        messages.add("    A.进行口令同步:");
        messages.add("");
        messages.add("\u3010令牌时间同步说明\u3011");
        messages.add("1.动态令牌内有一个时钟，如果该钟与令牌系统的时间误差太大，超出动态令牌系统验证的误差范围，导致系统无法正确验证动态令牌密码，这时需要进行令牌时间同步操作。");
        messages.add("令牌时间同步操作需要验证动态令牌连续时间段内产生的两个密码令牌时间同步。");
        messages.add("");
        messages.add("\u3010操作方法\u3011");
        messages.add("先输入当前密码为第一个密码，待密码改变后（约一分钟），立即输入第二个令牌密码，然后点击同步按钮进行同步。");
        messages.add("");
        messages.add("");
        DialogUtils dialog = new DialogUtils(getContext(), "操作向导（共2步 第一步）", "", messages,false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                showTokenSyncStep2Dialog();
            }
        });
    }

    /**
     * The account field is pre-filled from the login form. The inputs are checked in order
     * (account, code 1, code 2) and the first empty one gets a toast.
     */
    private void showTokenSyncStep2Dialog() {
        final DialogUtils dialog = new DialogUtils(getContext(), "操作向导（共2步 第二步）", "", null,false);
        dialog.show();
        dialog.showInputs();
        dialog.setOkText("口令同步");
        accountEdit = (EditText) dialog.findViewById(R.id.et_input);
        accountEdit.setText(mEtUser.getText().toString());
        token1Edit = (EditText) dialog.findViewById(R.id.et_koulin1);
        token2Edit = (EditText) dialog.findViewById(R.id.et_koulin2);
        dialog.showInputs();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                if (TextUtils.isEmpty(accountEdit.getText().toString())) {
                    ToastUtils.showToast(context, "请输入资金账号");
                } else if (TextUtils.isEmpty(token1Edit.getText().toString())) {
                    ToastUtils.showToast(context, "请输入口令1");
                } else if (TextUtils.isEmpty(token2Edit.getText().toString())) {
                    ToastUtils.showToast(context, "请输入口令2");
                } else {
                    syncDynamicToken();
                }
            }
        });
    }

    /**
     * Every line comes from app.stockAccountInfo.basicInfo as set by the login. Both buttons
     * navigate onward.
     */
    private void showLoginInfoDialog() {
        List<String> messages = new ArrayList<>();
        messages.add("资金账号：" + app.stockAccountInfo.basicInfo.accountId);
        messages.add("客户姓名：" + app.stockAccountInfo.basicInfo.customerName);
        messages.add("上次登录日期：" + app.stockAccountInfo.basicInfo.lastLoginDate);
        messages.add("上次登录时间：" + app.stockAccountInfo.basicInfo.lastLoginTime);
        messages.add("上次登录IP：" + app.stockAccountInfo.basicInfo.lastLoginIp);
        messages.add("上次登录MAC：" + app.stockAccountInfo.basicInfo.lastLoginMac);
        messages.add("");
        final DialogUtils dialog = new DialogUtils(getContext(), "登录信息回显", "", messages,false);
        dialog.show();
        // DialogUtils runs onConfirm from its cancel button: that one stores isNotAgain
        dialog.setCancelText("下次登录不再弹出");
        dialog.setOkText("关闭");
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                navigateAfterLogin();
                // Set after navigating; from then on onLoginSucceeded skips this dialog.
                QLSpUtils.getInstance().putBoolean("isNotAgain", true);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                navigateAfterLogin();
            }
        });
    }

    /**
     * One item per accountList entry in the same order, so the clicked position indexes
     * accountList directly.
     */
    private void showAccountTypeDialog() {
        final SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> sheetItems = new ArrayList<>();
        for (int i = 0; i < accountList.size(); i++) {
            sheetItems.add(new SheetItem(accountList.get(i).account));
        }
        dialog.initView();
        dialog.setTitle("选择登录账户类型");
        dialog.setItems(sheetItems, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem item) {
                mTvAccountType.setText(accountList.get(position).account);
                selectedAccount = accountList.get(position);
            }
        });
        dialog.show();
    }

    private void openSystemSetting() {
        ARouter.getInstance().build("/tradestock_syetemSetting/main").navigation();
    }

    /**
     * Shared by the dropdown code in onClick and the adapter; names build up across opens until
     * the duplicate pass removes repeats.
     */
    List<String> userNames = new ArrayList<>();
    private boolean userListShown = false;
    private Adapter<String> userAdapter = null;

    /**
     * Offers authTypes, or only "图片验证" when none arrived. The sheet shows three fixed labels only
     * when exactly three types exist, otherwise one label. A click writes options[position] into
     * mBtCheck, which fires the watcher. Example: with two types, the one row maps to
     * authTypes[0].
     */
    private void showAuthTypeDialog() {
        final SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> sheetItems = new ArrayList<>();
        final List<String> options = new ArrayList<>();
        for (int i = 0; i < authTypes.size(); i++) {
            options.add(authTypes.get(i));
        }
        if (authTypes.size() == 0) {
            options.add("图片验证");
        }
        if (authTypes.size() == 3) {
            sheetItems.add(new SheetItem("图片验证"));
            sheetItems.add(new SheetItem("动态口令"));
            sheetItems.add(new SheetItem("一次性口令"));
        } else {
            sheetItems.add(new SheetItem("图片验证"));
        }
        dialog.initView();
        dialog.setTitle("选择安全方式类型");
        dialog.setItems(sheetItems, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem item) {
                mBtCheck.setText(options.get(position));
            }
        });
        dialog.show();
    }
}
