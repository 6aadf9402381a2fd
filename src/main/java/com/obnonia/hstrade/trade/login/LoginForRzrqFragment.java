/*
 * Runs the margin-trading login screen. It gathers account, password and a verification code,
 * checks them, and passes the attempt to LoginPresenter, whose results come back through the view
 * callbacks below. The text shown on mBtCheck acts as the mode switch: "图片验证", "动态口令" or anything
 * else, read as one-time password. authTypeWatcher reshapes the form when that text changes, and
 * submitLogin maps it to a numeric type. Saved accounts are read from preferences slots
 * "RZRQ_Account1" up to the count stored under "RZRQACCOUNTVELUE". initViews creates the
 * presenters, onResume registers them and EventBus, and onDestroyView undoes both.
 */
package com.obnonia.hstrade.trade.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.utils.AccountSPUtils;
import com.obnonia.hstrade.common.utils.AccountTool;
import com.obnonia.hstrade.common.utils.AuthCode;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.NetUtils;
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
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.LoginEvent;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.trade.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 融资融券登录
 */
public class LoginForRzrqFragment extends LoginBaseFragment implements QLLoginView, IStockKeyValueView {

    @BindView(R.id.tv_accType)
    TextView mTvAccountType;        // 账号类型

    @BindView(R.id.et_user)
    EditText mEtUser;

    @BindView(R.id.iv_user)
    ImageView mIvUser;              // 用户名选择下拉箭头

    @BindView(R.id.lv_user)
    ListView lvUser;

    @BindView(R.id.et_pwd)
    EditText mEtPwd;                // 密码

    @BindView(R.id.et_authCode)
    EditText mEtAuthcode;           // 验证码

    @BindView(R.id.bt_koul)
    Button mBtKoul;                 // 口令同步

    @BindView(R.id.bt_check)
    Button mBtCheck;                // 验证方式选择

    @BindView(R.id.iv_authCode)
    ImageView mIvAuthcode;          // 图片验证码

    @BindView(R.id.btn_login_trade)
    Button mBtnLogin;

    /**
     * Tag for every log line from this screen.
     */
    private final String logTag = LoginForRzrqFragment.class.getSimpleName();
    /**
     * Captured only in checkLoginInput and later returned by getLoginBean. Before the first login
     * attempt it is null.
     */
    private String userName;           // 用户名/资金账号
    private String password;           // 密码
    /**
     * Process-wide application object. It receives device identifiers, the request flag and the
     * account count, and it supplies account info for the echo dialog.
     */
    private QlMobileApp app = QlMobileApp.getInstance();
    /**
     * The code currently drawn on mIvAuthcode. Each refreshImageCode call replaces it, so a typed
     * code is only valid for the most recent image.
     */
    private String imageCode;          // 验证码
    private AuthCode authCode = new AuthCode();

    /**
     * Read from a resource integer in initViews. When it equals 1, the login-info echo dialog may
     * appear after success.
     */
    private int showLoginInfo;
    /**
     * The dialog inputs are kept in fields so that syncDynamicToken can read them after
     * showTokenSyncDialog has assigned them.
     */
    private EditText token1Input;
    private EditText token2Input;
    private EditText accountInput;
    /**
     * Verification-mode labels loaded as key values. It may hold more than three entries if the
     * load result arrives more than once, because showKeyValues only appends.
     */
    private List<String> authTypes;

    private LoginPresenter loginPresenter = null;
    private Trade0105Presenter trade0105Presenter = null;
    private StockKeyValuePresenter stockKeyValuePresenter = null;

    /**
     * All informational popups on this screen share the same "提示" title.
     */
    private void showMessage(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    /**
     * The code must be non-empty and exactly equal to imageCode, case included. A wrong code also
     * draws a new image, so the next try must match the new one.
     */
    private boolean checkImageCode() {
        String code = mEtAuthcode.getText().toString().trim();
        if (code.length() < 1) {
            showToast(getContext(), "请输入验证码!");
            return false;
        } else if (!imageCode.equals(code)) {
            showToast(getContext(), "验证码不正确!");
            refreshImageCode();
            return false;
        }

        return true;
    }

    /**
     * The two values are stored in fields, not locals, so that getLoginBean can return them to the
     * presenter later.
     */
    private void checkLoginInput() {
        userName = mEtUser.getText().toString();
        password = mEtPwd.getText().toString();


        if (TextUtils.isEmpty(userName)) {
            showToast(getContext(), "输入账号不能为空！");
            return;
        } else if (TextUtils.isEmpty(password)) {
            showToast(getContext(), "输入密码不能为空！");
            return;
        }

        // Only image mode compares against the locally generated code. Token and one-time modes
        // are checked by the server.
        if (mBtCheck.getText().toString().equals("图片验证")) {
            if (!checkImageCode()) {
                return;
            }
        }
        // This emptiness check applies to every mode. In image mode it is already covered by
        // checkImageCode, but in the other two modes it is the only local check.
        if (TextUtils.isEmpty(mEtAuthcode.getText().toString())) {
            showToast(getContext(), "验证码不能为空！");
            return;
        }

        // Whatever the permission outcome, submitLogin still runs. Granting only adds device
        // identifiers to app before the request. A denial shows a toast, and an exception while
        // reading identifiers is logged and the login proceeds anyway.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request("android.permission.READ_PHONE_STATE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isGranted) {
                        try {
                            if (isGranted) {
                                app.IMEI = NetUtils.getImei(getActivity());
                                app.IMSI = NetUtils.getImsi(getActivity());
                                app.MAC = NetUtils.getMac(context);
                                app.UMPN = NetUtils.getPhoneNumber(context);
                                app.ICCID = NetUtils.getIccid(context);
                            } else {
                                showToast(context, "无法获取手机中IMEI值");
                            }
                            submitLogin();
                        } catch (Exception e) {
                            QlgLog.error(logTag, e.getMessage(), new Object[0]);
                            submitLogin();
                        }
                    }
                });
    }

    /**
     * Asks for a one-time password by SMS, reusing the login-preparation call with type "0207".
     * Token arguments are passed empty because this path needs only the account and password. The
     * reply arrives in showDecodedData.
     */
    private void sendLoginRequest() {
        String userNum = mEtUser.getText().toString();
        String pwd = mEtPwd.getText().toString();

        // 一次性口令 0207
        String certType = "0207";
        loginPresenter.prepareRzrqLogin(certType, userNum, pwd, 2, "", "");
    }

    /**
     * Each call draws a new 4-character code. In a debug build in image mode the answer is
     * prefilled. In a release build the input is cleared, while in a debug build in other modes
     * the input is left untouched.
     */
    private void refreshImageCode() {
        imageCode = authCode.randomCode(4);

        mIvAuthcode.setBackgroundDrawable(authCode.createImage(imageCode));
        // A second image is built from the same code just to recycle its bitmap. The drawable
        // already placed on the view is a separate object.
        authCode.createImage(imageCode).getBitmap().recycle();

        if (QlMobileApp.getInstance().getIsDebug()) {
            if (mBtCheck.getText().toString().equals("图片验证")) {
                mEtAuthcode.setText(imageCode);
            }
        } else {
            mEtAuthcode.setText("");
        }
    }

    /**
     * Sends the two successive token values under type "0205" with an empty password. The account
     * comes from the dialog field, not from mEtUser.
     */
    private void syncDynamicToken() {
        String userNum = accountInput.getText().toString();
        String koulin1 = token1Input.getText().toString();
        String koulin2 = token2Input.getText().toString();

        // 动态口令同步 0205
        String certType = "0205";
        loginPresenter.prepareRzrqLogin(certType, userNum, "", 2, koulin1, koulin2);
    }

    /**
     * Because mBtCheck is a TextView, any setText on it fires afterTextChanged. The choice in
     * showAuthTypeDialog therefore reconfigures the form automatically.
     */
    private void bindAuthTypeWatcher() {
        mBtCheck.addTextChangedListener(authTypeWatcher);
    }

    private void showImageAuthCode() {
        mIvAuthcode.setVisibility(View.VISIBLE);
        mEtAuthcode.setHint("验证码");
    }

    /**
     * 恢复登录帐号
     */
    private void restoreAccount() {
        // Called from onResume only when at least one saved account exists.
        loginPresenter.restoreRzrqAccount();
    }

    /**
     * 提交登录
     */
    private void submitLogin() {
        // The button label selects the number sent to the server. "图片验证" gives 1, "动态口令" gives 4,
        // and any other text, such as "一次性口令", gives 5.
        int certType;
        if (mBtCheck.getText().toString().equals("图片验证")) {
            certType = 1;
        } else {
            if (mBtCheck.getText().toString().equals("动态口令")) {
                certType = 4;
            } else {
                certType = 5;
            }
        }


        // selectedAccount is whichever account type was last chosen by showAccountTypes,
        // selectAccountType or the account-type dialog.
        loginPresenter.loginRzrq(selectedAccount,
                mEtAuthcode.getText().toString(), certType);
    }

    /**
     * The event is posted before leaving, so any subscriber learns of login type 3 even though
     * this screen is closing.
     */
    private void finishLogin() {
        EventBus.getDefault().post(new LoginEvent(3));
        getActivity().onBackPressed();
    }

    /**
     * Keeps the form consistent with the chosen mode. Image mode shows the picture and hides
     * mBtKoul. Token mode turns mBtKoul into "口令同步". Any other text turns it into "短信验证". Every
     * branch clears the typed code.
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
                mIvAuthcode.setVisibility(View.VISIBLE);
                mBtKoul.setVisibility(View.GONE);
                mEtAuthcode.setHint("验证码");
                mEtAuthcode.setText("");
            } else {
                if (mBtCheck.getText().toString().equals("动态口令")) {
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
                    // The long one-time-password hint is shrunk to 13 dp, the true flag making the
                    // size device-independent, so that it fits the field.
                    ss.setSpan(new AbsoluteSizeSpan(13, true), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mEtAuthcode.setHint(ss);
                    mEtAuthcode.setText("");
                }
            }
        }
    };

    /**
     * Whether the saved-account dropdown is open. It drives both the arrow icon and the list
     * visibility.
     */
    private boolean userListShown = false;
    private Adapter<String> userAdapter = null;
    /**
     * Persists across dropdown openings. Each opening appends the saved names again and then
     * removes duplicates, so the list does not grow without bound.
     */
    List<String> userNames = new ArrayList<>();

    /**
     * Returns early when the bound code field is null. It can be called from dismissLoading, which
     * dialog dismiss listeners also invoke.
     */
    private void resetImageCode() {
        if (mEtAuthcode == null) {
            return;
        }
        refreshImageCode();
        mEtAuthcode.setText("");
    }

    /**
     * In this dialog the onCancel callback, not onConfirm, starts the SMS request, and it requires
     * a trade password first. onConfirm only closes the dialog.
     */
    private void showSmsVerifyDialog() {
        List<String> msgs = new ArrayList<>();
        msgs.add("\n令牌设备忘带的情况下可以通过本功能获取一次性临时口令登录，" + "" +
                "口令信息将发送到你申请令牌时预留的手机上");
        msgs.add("");
        final DialogUtils dialog = new DialogUtils(getContext(), "短信验证", "", msgs, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                if (TextUtils.isEmpty(mEtPwd.getText().toString())) {
                    showMessage("请输入交易密码");
                } else {
                    sendLoginRequest();
                }
            }
        });
    }

    /**
     * Step one of the two-step token guide. Its onCancel callback moves on to step two,
     * showTokenSyncDialog, and onConfirm just closes.
     */
    private void showTokenGuideDialog() {
        List<String> msgs = new ArrayList<>();
        msgs.add("\n动态口令操作步骤：");
        msgs.add("    A.阅读步骤指导说明:");
        msgs.add("    A.进行口令同步:");
        msgs.add("");
        msgs.add("【令牌时间同步说明】");
        msgs.add("1.动态令牌内有一个时钟，如果该钟与令牌系统的时间误差太大，超出动态令牌系统验证的误差范围，导致系统无法正确验证动态令牌密码，这时需要进行令牌时间同步操作。");
        msgs.add("令牌时间同步操作需要验证动态令牌连续时间段内产生的两个密码令牌时间同步。");
        msgs.add("");
        msgs.add("【操作方法】");
        msgs.add("先输入当前密码为第一个密码，待密码改变后（约一分钟），立即输入第二个令牌密码，然后点击同步按钮进行同步。");
        msgs.add("");
        msgs.add("");
        final DialogUtils dialog = new DialogUtils(getContext(), "操作向导（共2步 第一步）", "", msgs, false);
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

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_login_rzrq_new;
    }

    /**
     * The image code is shown and generated before anything else, so image mode works even before
     * any verification modes have loaded.
     */
    @Override
    protected void initViews() {
        showImageAuthCode();
        refreshImageCode();

        stockKeyValuePresenter = new StockKeyValuePresenter(this);
        loginPresenter = new LoginPresenter(this);
        // The login presenter is also added to the app-wide list, which onResume clears through
        // presenterListUnregister before re-registering this screen's own presenters.
        app.addPresenterList(loginPresenter);
        // Both the loaded and the error callbacks call closeView. That reports login success with
        // 6 whether or not this request succeeds.
        trade0105Presenter = new Trade0105Presenter(new ITrade0105View() {
            @Override
            public void onTrade0105Loaded(List list) {
                L.debug(logTag, "~~~~~~Override~~~~~~~");
                closeView();
            }

            @Override
            public void onTrade0105Error(String message) {
                closeView();
            }
        });

        // authTypes is created before the key-value loads begin, so showKeyValues always has a
        // list to append to.
        authTypes = new ArrayList<>();
        loginPresenter.loadAccountTypes();

        bindAuthTypeWatcher();
        stockKeyValuePresenter.loadKeyValues("titles_登录验证方式");
        stockKeyValuePresenter.loadKeyValues("titles_需要回显信息");
        // 是否显示登录信息回显
        showLoginInfo = getResources().getInteger(R.integer.showHXXX);
        // 输入法点击下一项时关闭账号列表
        mEtUser.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both branches return false, so the keyboard still performs its default move to
                // the next field after the dropdown is hidden.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (userListShown) {
                        userListShown = false;
                        lvUser.setVisibility(View.GONE);
                    }
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            checkLoginInput();
        } else if (requestCode == 10) {
            closeView();
        }
    }

    @OnClick({R.id.btn_login_trade,
            R.id.iv_authCode,
            R.id.iv_user,
            R.id.iv_accType, R.id.bt_check, R.id.bt_koul})
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_login_trade) {
            // When the ini switch "SmsSwitch"/"switch" equals 1 and no phone number is stored, the
            // user is first sent to SmsVerifyActivity with page marker 21. Login continues only if
            // that screen returns RESULT_OK.
            if (QlMobileApp.getInstance().getMIniFile().readInt("SmsSwitch", "switch", 0) == 1 &&
                    TextUtils.isEmpty(QLSpUtils.getInstance().getString("phone"))) {// 如果没有绑定手机号
                Intent intent2PhoneNumBind = new Intent(getActivity(), SmsVerifyActivity.class);
                intent2PhoneNumBind.putExtra("from_which_page", 21);
                startActivityForResult(intent2PhoneNumBind, 1);
            } else {
                checkLoginInput();
            }
        } else if (viewId == R.id.iv_authCode) {
            refreshImageCode();
        } else if (viewId == R.id.iv_user) {
            // The icon is chosen from the state before the flip. Opening therefore shows the up
            // arrow and closing shows the down arrow.
            mIvUser.setImageResource(userListShown ? R.mipmap.login_arrow_down : R.mipmap.login_arrow_up);
            userListShown = !userListShown;
            lvUser.setVisibility(userListShown ? View.VISIBLE : View.GONE);
            if (userListShown) {
                // The adapter and its item listener are built once, on the first opening. Later
                // openings only refresh the data.
                if (userAdapter == null) {
                    userAdapter = new Adapter<String>(context, new int[]{R.layout.ql_item_recyclerview_textview}) {
                        @Override
                        protected void convert(AdapterHelper helper, final String item) {
                            final QlMobileApp app = QlMobileApp.getInstance();
                            helper.setText(R.id.tv_label, item);
                            helper.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The name is removed by row position first. The saved account
                                    // with the same name is removed afterwards by matching on the
                                    // name.
                                    userNames.remove(helper.getPosition());
                                    mIvUser.setImageResource(R.mipmap.login_arrow_down);
                                    userListShown = false;
                                    lvUser.setVisibility(View.GONE);

                                    // 重新去重
                                    for (int i = 0; i < userNames.size() - 1; i++) {
                                        for (int j = userNames.size() - 1; j > i; j--) {
                                            if (userNames.get(j).equals(userNames.get(i))) {
                                                userNames.remove(j);
                                            }
                                        }
                                    }

                                    // 删除这个标签时同时也删除这个帐户
                                    QlMobileApp app = QlMobileApp.getInstance();
                                    List<Account> accountList = new ArrayList<Account>();
                                    AccountSPUtils accountSPUtils = AccountSPUtils.getInstance();
                                    Gson gson = new Gson();
                                    app.COUNTRZRQ = QLSpUtils.getInstance().getInt("RZRQACCOUNTVELUE");

                                    // Scans saved slots 1 through the stored count and deletes
                                    // only the first slot whose accName equals the removed label.
                                    // Empty slots are skipped, and later slots with the same name
                                    // are kept.
                                    for (int j = 1; j < app.COUNTRZRQ + 1; j++) {
                                        if (AccountTool.loadAccount(gson, accountSPUtils, "RZRQ_Account" + j) == null) {
                                            continue;
                                        }
                                        if (TextUtils.equals(AccountTool.loadAccount(gson, accountSPUtils, "RZRQ_Account" + j).accName, item)) {
                                            AccountTool.removeAccount(accountSPUtils, "RZRQ_Account" + j);
                                            break;
                                        }
                                    }
                                    userAdapter.replaceAll(userNames);
                                    // Once the last saved name is gone, the account field is
                                    // cleared too.
                                    if (userNames.size() == 0) {
                                        mEtUser.setText("");
                                    }
                                }
                            });
                        }
                    };
                    lvUser.setAdapter(userAdapter);
                    lvUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            userListShown = false;
                            lvUser.setVisibility(View.GONE);
                            String user = userAdapter.getItem(position);
                            mEtUser.setText(user);
                            // userListShown was just set to false, so this always shows the down
                            // arrow.
                            mIvUser.setImageResource(userListShown ? R.mipmap.login_arrow_up : R.mipmap.login_arrow_down);
                        }
                    });
                }
                QlMobileApp app = QlMobileApp.getInstance();
                List<Account> accountList = new ArrayList<Account>();
                AccountSPUtils accountSPUtils = AccountSPUtils.getInstance();
                Gson gson = new Gson();
                // The count is reread from preferences on every opening so that slots added
                // elsewhere are seen.
                app.COUNTRZRQ = QLSpUtils.getInstance().getInt("RZRQACCOUNTVELUE");
                // Slots are read from the highest index down, so the most recently numbered
                // accounts appear first in the dropdown.
                for (int i = app.COUNTRZRQ; i > 0; i--) {
                    if (AccountTool.loadAccount(gson, accountSPUtils, "RZRQ_Account" + i) == null) {
                        continue;
                    }
                    accountList.add(AccountTool.loadAccount(gson, accountSPUtils, "RZRQ_Account" + i));
                }
                if (accountList.size() > 0) {
                    for (int i = 0; i < accountList.size(); i++) {
                        userNames.add(accountList.get(i).accName);
                    }
                }
                // 集合去重
                for (int j = 0; j < userNames.size() - 1; j++) {
                    for (int k = userNames.size() - 1; k > j; k--) {
                        if (userNames.get(k).equals(userNames.get(j))) {
                            userNames.remove(k);
                        }
                    }
                }
                userAdapter.replaceAll(userNames);
            }
        } else if (viewId == R.id.iv_accType) {
            showAccountTypeDialog();
        } else if (viewId == R.id.bt_check) {
            showAuthTypeDialog();
        } else if (viewId == R.id.bt_koul) {
            // mBtKoul's label was set by authTypeWatcher. "短信验证" means one-time mode; any other
            // label leads to the token-sync guide.
            if (mBtKoul.getText().toString().equals("短信验证")) {
                showSmsVerifyDialog();
            } else {
                showTokenGuideDialog();
            }
        }
    }

    /**
     * Undoes what onResume registered, and closes any progress dialog still tied to this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.debug(logTag, "-----------> onDestroyView");

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        setPresentersResumed(false);
        dismissProgressDialog();
    }

    /**
     * Only connection failures of type 3 concern this screen. The spinner is closed, and a toast
     * appears only when the event carries a non-empty message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectFailedEvent event) {
        int type = event.getType();
        String msg = event.getMessage();
        if (type == 3) {
            dismissProgressDialog();
            if (!TextUtils.isEmpty(msg)) {
                showToast(context, msg);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.debug(logTag, "-----------> onHiddenChanged:hidden" + hidden);
    }

    /**
     * Closes the progress dialog so it is not left showing while the screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissProgressDialog();
    }

    /**
     * Registration is guarded so repeated resumes do not subscribe twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        L.debug(logTag, "-----------> onResume");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 移除之前注册的presenter
        app.presenterListUnregister();
        // Registering this screen's presenters after the app-wide unregister leaves them as the
        // active receivers.
        setPresentersResumed(true);

        // This local list shadows the field of the same name. Here it is only used to learn
        // whether any saved account exists.
        List<String> userNames = new ArrayList<String>();
        QlMobileApp app = QlMobileApp.getInstance();
        List<Account> accountList = new ArrayList<Account>();
        AccountSPUtils accountSPUtils = AccountSPUtils.getInstance();
        Gson gson = new Gson();

        app.COUNTRZRQ = QLSpUtils.getInstance().getInt("RZRQACCOUNTVELUE");
        for (int i = app.COUNTRZRQ; i > 0; i--) {
            if (AccountTool.loadAccount(gson, accountSPUtils, "RZRQ_Account" + i) == null) {
                continue;
            }
            accountList.add(AccountTool.loadAccount(gson, accountSPUtils, "RZRQ_Account" + i));
        }
        if (accountList.size() > 0) {
            for (int i = 0; i < accountList.size(); i++) {
                userNames.add(accountList.get(i).accName);
            }
        }
        if (userNames.size() != 0) {
            restoreAccount();
        }
    }


    /**
     * Registers both presenters when true and unregisters them when false. Each presenter is
     * skipped while still null, which covers any call made before initViews.
     */
    private void setPresentersResumed(boolean isResume) {
        if (isResume) {
            if (loginPresenter != null) {
                loginPresenter.register();
            }
            if (trade0105Presenter != null) {
                trade0105Presenter.register();
            }
        } else {
            if (loginPresenter != null) {
                loginPresenter.unregister();
            }
            if (trade0105Presenter != null) {
                trade0105Presenter.unregister();
            }
        }
    }


    /**
     * 按市场代码选中对应的登录账户类型
     *
     * @param accountType 市场代码
     */
    private void selectAccountType(int accountType) {
        // Picks the first account type whose marketCode equals the given code and makes it the
        // selection. If nothing matches, or the list is empty, the previous selection and label
        // stay as they were.
        if (accountList.size() > 0) {
            boolean gotOnce = false;
            for (int i = 0; i < accountList.size(); i++) {
                if (accountList.get(i).marketCode == accountType) {
                    mTvAccountType.setText(accountList.get(i).account);
                    selectedAccount = accountList.get(i);
                    gotOnce = true;
                    break;
                }
            }
            if (!gotOnce) {
                return;
            }
        }

    }

    /**
     * The list replaces the account-type list used by both selectAccountType and the type dialog.
     * The first entry becomes the default selection, and an empty list leaves the selection
     * unchanged.
     */
    @Override
    public void showAccountTypes(List<LoginAccountBean> list) {
        accountList = list;

        if (accountList.size() > 0) {
            mTvAccountType.setText(accountList.get(0).account);
            selectedAccount = accountList.get(0);
        }
    }

    /**
     * Also generates a new image code, so every finished or abandoned attempt needs a fresh code.
     */
    @Override
    public void dismissLoading() {
        dismissProgressDialog();
        resetImageCode();
    }

    @Override
    public void showLoading() {
        showProgressDialog(getActivity(), "登录中，请稍侯...");
    }

    @Override
    public void showSuitableError(String msg) {
        showMessage(msg);
    }

    /**
     * After suitability is confirmed, request 6 is sent. Both of its callbacks end in closeView.
     */
    @Override
    public void onSuitableConfirmed() {
        trade0105Presenter.loadData(6);
    }


    @Override
    public void onLoginSucceeded() {
        // Sets the app flag isRequest0106 before the echo dialog or finishLogin runs.
        app.isRequest0106 = true;
        dismissProgressDialog();
        showToast(getContext(), "登录成功");

        // The echo dialog appears only when the resource flag is 1 and the user has not stored
        // "isNotAgain2". Otherwise the screen closes at once.
        if (!(QLSpUtils.getInstance().getBoolean("isNotAgain2")) && showLoginInfo == 1) {
            showLoginInfoDialog();
        } else {
            finishLogin();
        }
    }

    @Override
    public void closeView() {
        loginPresenter.onLoginSuccess(6);
    }

    @Override
    public Context getContext2() {
        return getActivity();
    }

    @Override
    public TradeLoginBean getLoginBean() {
        TradeLoginBean b = new TradeLoginBean();
        b.account = userName;
        b.password = password;
        return b;
    }

    /**
     * This is the view-interface overload. Besides the toast, it closes the spinner and redraws
     * the image code, so a server-side error also invalidates the old code.
     */
    @Override
    public void showToast(String msg) {
        dismissProgressDialog();
        showToast(getContext(), msg);
        refreshImageCode();
    }

    @Override
    public void showLoginState(String userName, int accountType) {
        // An empty name means nothing is restored and the account-type selection is left
        // unchanged.
        if (!TextUtils.isEmpty(userName)) {
            this.mEtUser.setText(userName);
            // The cursor goes to the length of the trimmed text. With trailing spaces, that puts
            // it before the spaces rather than at the very end.
            mEtUser.setSelection(mEtUser.getText().toString().trim().length());
            selectAccountType(accountType);
        }
    }

    @Override
    public void showDecodedData(String str, String certificationType) {
        // The type tells which request succeeded. "0205" was the token sync; any other type, such
        // as "0207", means an SMS was sent.
        if (certificationType.equals("0205")) {
            Toast.makeText(getContext(), "口令同步成功！", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), "请查看手机短信！", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Mirror of setPresentersResumed with the flag inverted. true unregisters both presenters and
     * false registers them.
     */
    public void setPresentersPaused(boolean isPaused) {
        if (!isPaused) {
            if (loginPresenter != null) {
                loginPresenter.register();
            }
            if (trade0105Presenter != null) {
                trade0105Presenter.register();
            }
        } else {
            if (loginPresenter != null) {
                loginPresenter.unregister();
            }
            if (trade0105Presenter != null) {
                trade0105Presenter.unregister();
            }
        }
    }

    /**
     * Does nothing if the fragment is no longer attached. The values shown come from
     * app.rzrqAccountInfo.basicInfo, which must already be filled when this runs.
     */
    private void showLoginInfoDialog() {
        if (getActivity() == null) {
            return;
        }
        List<String> msgs = new ArrayList<String>();
        msgs.add("资金账号：" + app.rzrqAccountInfo.basicInfo.accountId);
        msgs.add("客户姓名：" + app.rzrqAccountInfo.basicInfo.customerName);
        msgs.add("上次登录日期：" + app.rzrqAccountInfo.basicInfo.lastLoginDate);
        msgs.add("上次登录时间：" + app.rzrqAccountInfo.basicInfo.lastLoginTime);
        msgs.add("上次登录IP：" + app.rzrqAccountInfo.basicInfo.lastLoginIp);
        msgs.add("上次登录MAC：" + app.rzrqAccountInfo.basicInfo.lastLoginMac);
        msgs.add("");
        final DialogUtils dialog = new DialogUtils(getContext(), "登录信息回显", "", msgs, false);
        // Outside taps and Back cannot close the dialog, so the user must use a button, and every
        // button path reaches finishLogin.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setCancelText("下次登录不再弹出");
        dialog.setOkText("关闭");
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                // Only the onConfirm path stores the preference that stops the echo dialog on
                // later logins. onCancel just closes it.
                QLSpUtils.getInstance().putBoolean("isNotAgain2", true);
                dialog.dismiss();
                finishLogin();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                finishLogin();
            }
        });
    }

    /**
     * Request code 10 is what onActivityResult uses to close the flow when such a screen ends
     * without RESULT_OK.
     */
    @Override
    public void startIntent(Intent startIntent) {
        startActivityForResult(startIntent, 10);
    }

    @Override
    public void showSuitableDialog(String msg, final int coreType, final List<SuitableButton> buttons) {
        // Without a button list, a plain prompt is shown and its onCancel callback reports a null
        // button. With buttons, the tapped position is passed on.
        if (buttons == null) {
            final DialogUtils dialog = new DialogUtils(context, "提示", msg, null, true);
            dialog.show();
            dialog.setClickCallBack(new IClickCallBack() {
                @Override
                public void onCancel() {
                    loginPresenter.onSuitableAction(coreType, (SuitableButton) null);
                }

                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }
            });
            // However either dialog closes, dismissLoading runs, which stops the spinner and
            // renews the image code.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissLoading();
                }
            });
        } else {
            VariableDialog dialog = new VariableDialog(context, "提示", msg, buttons);
            dialog.show();
            dialog.setOnButtonItemClickListener(new VariableDialog.onButtonItemClickListener() {
                @Override
                public void onButtonItemClick(int position) {
                    // The bounds check keeps an out-of-range position from reaching buttons.get.
                    if (buttons.size() > position) {
                        loginPresenter.onSuitableAction(coreType, buttons.get(position));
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
    public void showKeyValues(List<TradeListBean> decodedData, String titles) {
        // Both key-value loads from initViews return here and are told apart by the title string.
        // For verification modes, each entry's date field is appended as a label.
        if (titles.equals("titles_登录验证方式")) {
            for (int i = 0; i < decodedData.size(); i++) {
                authTypes.add(decodedData.get(i).date);
            }
        } else if (titles.equals("titles_需要回显信息")) {
            // Reading the first entry requires the returned list to hold at least one element.
            String bdid = decodedData.get(0).stockCode;
        }
    }

    /**
     * Step two of the token guide. Here the confirm button is relabelled "口令同步" and does not
     * dismiss the dialog, so validation errors leave it open.
     */
    private void showTokenSyncDialog() {
        final DialogUtils dialog = new DialogUtils(getContext(), "操作向导（共2步 第二步）", "", null, false);
        dialog.show();
        dialog.showInputs();
        dialog.setOkText("口令同步");
        accountInput = (EditText) dialog.findViewById(R.id.et_input);
        // The account field is prefilled from mEtUser and checked for being non-empty;
        // syncDynamicToken sends the account it holds.
        accountInput.setText(mEtUser.getText().toString());
        token1Input = (EditText) dialog.findViewById(R.id.et_koulin1);
        token2Input = (EditText) dialog.findViewById(R.id.et_koulin2);
        dialog.setDismissOnOk(false);
        dialog.setDismissOnCancel(true);
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            // The three fields are checked in order, and only the first empty one is reported.
            @Override
            public void onCancel() {
                if (TextUtils.isEmpty(accountInput.getText().toString())) {
                    ToastUtils.showToast(context, "请输入资金账号");
                    return;
                }
                if (TextUtils.isEmpty(token1Input.getText().toString())) {
                    ToastUtils.showToast(context, "请输入口令1");
                    return;
                }
                if (TextUtils.isEmpty(token2Input.getText().toString())) {
                    ToastUtils.showToast(context, "请输入口令2");
                    return;
                }
                syncDynamicToken();
            }
        });
    }

    /**
     * The sheet shows the three fixed labels only when exactly three modes were loaded, and just
     * "图片验证" otherwise. The tapped position indexes itemTitles, so the button text comes from the
     * loaded labels. For example, with three loaded modes, tapping the second row sets
     * authTypes.get(1).
     */
    private void showAuthTypeDialog() {
        final SingleChoiceIosDialog ad = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        final List<String> itemTitles = new ArrayList<>();
        for (int i = 0; i < authTypes.size(); i++) {
            itemTitles.add(authTypes.get(i));
        }
        // When no modes were loaded, the single sheet row maps to "图片验证".
        if (authTypes.size() == 0) {
            itemTitles.add("图片验证");
        }
        if (authTypes.size() == 3) {
            items.add(new SheetItem("图片验证"));
            items.add(new SheetItem("动态口令"));
            items.add(new SheetItem("一次性口令"));
        } else {
            items.add(new SheetItem("图片验证"));
        }
        ad.initView();
        ad.setTitle("选择安全方式类型");
        ad.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem item) {
                mBtCheck.setText(itemTitles.get(position));
            }
        });
        ad.show();
    }

    /**
     * Rows are built in accountList order, so a tapped position indexes accountList directly, and
     * the tap updates both the label and selectedAccount.
     */
    private void showAccountTypeDialog() {
        final SingleChoiceIosDialog ad = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        for (int i = 0; i < accountList.size(); i++) {
            items.add(new SheetItem(accountList.get(i).account));
        }
        ad.initView();
        ad.setTitle("选择登录账户类型");
        ad.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem item) {
                mTvAccountType.setText(accountList.get(position).account);
                selectedAccount = accountList.get(position);
            }
        });
        ad.show();
    }
}
