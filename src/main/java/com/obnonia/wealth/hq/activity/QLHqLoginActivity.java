/*
 * Runs the login screen: it checks the username and password fields, hands login to a
 * CertLoginPresenter and then reacts to its callbacks. The presenter is created and registered in
 * initViews and unregistered in onDestroy, and it reads the shared userInfo through getUserInfo.
 * userInfo.token is filled from the username field and userInfo.account from the password field.
 * That happens on a button press, on a delayed auto-login from a sticky AutoLoginEvent, and on
 * state restore. Intent extras decide what back does and which event is posted after a successful
 * login.
 */
package com.obnonia.wealth.hq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.bean.UserInfo;
import com.obnonia.wealth.hq.event.AutoLoginEvent;
import com.obnonia.wealth.hq.event.BackPreEvent;
import com.obnonia.wealth.hq.event.WebRefreshEvent;
import com.obnonia.wealth.hq.login.HqLoginResponse;
import com.obnonia.wealth.hq.login.ICertView;
import com.obnonia.wealth.hq.login.UserInfoUtils;
import com.obnonia.wealth.hq.newlogin.CertLoginPresenter;
import com.obnonia.wealth.main.IThirdLoginView;
import com.obnonia.wealth.manager.SecurePrefManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.ARouterFragmentUtils;
import com.gallenor.base.utils.NetUtils;
import com.gallenor.base.utils.QLSpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login screen. The presenter reads the credentials back through getUserInfo and reports the
 * outcome through onLoginSuccess, onQuoteFailed or onCertFailed.
 */
public class QLHqLoginActivity extends BaseActivity implements ICertView, IThirdLoginView {

    private static final String TAG = QLHqLoginActivity.class.getSimpleName();

    @BindView(R2.id.iv_user)                                                                        ImageView ivUser;
    @BindView(R2.id.tv_title)                                                                       TextView  tvTitle;
    @BindView(R2.id.et_pwd)                                                                         EditText  etPwd;
    @BindView(R2.id.iv_see_pwd)                                                                     ImageView ivSeePwd;
    @BindView(R2.id.et_user)                                                                        EditText  etUser;
    @BindView(R2.id.tv_error)                                                                       TextView  tvError;
    @BindView(R2.id.iv_back)                                                                        ImageView ivBack;
    @BindView(R2.id.iv_clear)                                                                       ImageView ivClear;
    @BindView(R2.id.tv_register)                                                                    TextView  tvRegister;
    @BindView(R2.id.iv_clear_pwd)                                                                   ImageView ivClearPwd;
    @BindView(R2.id.lv_user)                                                                        ListView  lvUser;

    @BindView(R2.id.iv_user_c)                                                                      ImageView mIvUser;
    @BindView(R2.id.iv_pwd_c)                                                                       ImageView mIvPwd;
    private CertLoginPresenter presenter;
    private boolean            passwordVisible   = false;
    private boolean            historyListShown  = false;
    private Adapter<String>    historyAdapter    = null;
    private UserInfo           userInfo          = new UserInfo();

    /**
     * The message code for the delayed auto-login. The message is sent only from onEvent,
     * AUTO_LOGIN_INTERVAL milliseconds after the credentials are filled in.
     */
    private static final int MSG_AUTO_LOGIN_TIMEOUT = 898;
    private static final int AUTO_LOGIN_INTERVAL    = 5000;

    /**
     * Fires the delayed auto-login by calling presenter.login on the main thread. onDestroy clears
     * any pending message so that a login cannot fire after the screen is gone.
     */
    private Handler  handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_AUTO_LOGIN_TIMEOUT) {
                presenter.login();
            }
        }
    };

    /**
     * Reads false when there is no intent or when the extra is absent. This value picks the back
     * behaviour and whether the back arrow is shown.
     */
    private boolean isBackExitApp() {
        return getIntent() != null && getIntent().getBooleanExtra("back_exitapp", false);
    }

    /**
     * With re_login set to 1, back does not close the screen. It blanks both credentials and calls
     * presenter.login, so the presenter reads empty values through getUserInfo. Any other value,
     * including a missing extra (-1), simply finishes.
     */
    private void handleBack() {
        if (getIntent().getIntExtra("re_login", -1) == 1) {
            userInfo.token = "";
            userInfo.account = "";
            presenter.login();
        }
        else { //普通情况
            finish();
        }
    }

    /**
     * Called from onResume, so the icons follow a skin change made while the screen was in the
     * background. It also resets the show-password icon to its hidden variant.
     */
    private void applySkinIcons() {
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        mIvUser.setImageResource(isDefaultSkin ? R.mipmap.hq_login_user : R.mipmap.hq_login_user_black);
        mIvPwd.setImageResource(isDefaultSkin ? R.mipmap.hq_login_pwd : R.mipmap.hq_login_pwd_black);
        ivClearPwd.setImageResource(isDefaultSkin ? R.mipmap.clear : R.mipmap.clear_black);
        ivClear.setImageResource(isDefaultSkin ? R.mipmap.clear : R.mipmap.clear_black);
        ivSeePwd.setImageResource(isDefaultSkin ? R.mipmap.hq_login_hidepwd : R.mipmap.hq_login_hidepwd_black);
    }

    @OnClick(R2.id.iv_back)
    public void ClickBack() {
        handleBack();
    }

    @OnClick(R2.id.iv_user)
    public void ClickHistoryUserList() {
        // Toggles the saved-account dropdown. The adapter is built only on the first opening, but
        // the list is reloaded from the "userlist" preference on every opening.
        historyListShown = !historyListShown;
        lvUser.setVisibility(historyListShown ? View.VISIBLE : View.GONE);
        if (historyListShown) {
            if (historyAdapter == null) {
                historyAdapter = new Adapter<String>(context, R.layout.ql_item_recyclerview_textview) {

                    @Override
                    protected void convert(final AdapterHelper helper, String item) {
                        helper.setText(R.id.tv_label, item);
                        helper.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletes by row position, then reloads the whole list from
                                // preferences so the rows match the stored order again. When the
                                // last entry is gone, the dropdown toggle is hidden and the
                                // username field is cleared.
                                UserInfoUtils.deleteUser(helper.getPosition());
                                List<String> history = QLSpUtils.getInstance().getList("userlist");
                                historyAdapter.replaceAll(history);
                                if (history.size() == 0) {
                                    ivUser.setVisibility(View.GONE);
                                    etUser.setText("");
                                }
                            }
                        });
                    }
                };

                lvUser.setAdapter(historyAdapter);
                lvUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Picking an account closes the dropdown and copies the name into the
                        // username field. The password field is left as it is.
                        historyListShown = false;
                        lvUser.setVisibility(View.GONE);
                        String user = historyAdapter.getItem(position);
                        etUser.setText(user);
                    }
                });
            }

            historyAdapter.replaceAll(QLSpUtils.getInstance().getList("userlist"));
        }
    }

    @OnClick(R2.id.btn_login)
    public void ClickLogin() {

        // Checks run in order, and each failure stops with its own message. Because each field is
        // assigned before it is checked, an empty password still leaves token set to the typed
        // name and account set to an empty string.
        userInfo.token = etUser.getText().toString().trim();
        if (TextUtils.isEmpty(userInfo.token)) {
            tvError.setText("请输入用户名");
            return;
        }
        userInfo.account = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(userInfo.account)) {
            tvError.setText("请输入密码");
            return;
        }

        if (!NetUtils.isNetworkAvailable(context)) {
            tvError.setText("请检查网络状态");
            return;
        }
        // The progress dialog stays up until one of the presenter callbacks dismisses it.
        showProgressDialog(context, "正在加载...");

        presenter.login();

        // The stored search history is cleared as soon as the login request is sent, whatever its
        // result.
        QLSpUtils.getInstance().putString("search_history", "");

    }

    @OnClick(R2.id.tv_getpwd)  //忘记密码
    public void GetPwd() {
        PageUtils.openUrl(context, "忘记密码", "#/findPwd", false);
    }

    @OnClick(R2.id.tv_register)
    public void Register() {
        PageUtils.openUrl(context, "注册", "#/register", false);
    }

    @OnClick(R2.id.iv_clear)
    public void clearInput() {
        etUser.setText("");
    }

    @OnClick(R2.id.iv_clear_pwd)
    public void clearPwdInput() {
        etPwd.setText("");
    }

    @OnTextChanged(value = R2.id.et_user,
                   callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void showClear(Editable editable) {
        tvError.setText("");
        // Any edit to the username clears the error text. The clear button shows only while the
        // field holds text.
        ivClear.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
    }

    @OnTextChanged(value = R2.id.et_pwd,
                   callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void showClearPwd(Editable editable) {
        ivClearPwd.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
    }

    /**
     * A second after-change listener on the same password field. Both this one and showClearPwd
     * run on each edit.
     */
    @OnTextChanged(value = R2.id.et_pwd,
                   callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void showSeePwd(Editable editable) {
        tvError.setText("");
    }

    @OnClick(R2.id.iv_see_pwd)
    public void clickSeePwd() {
        // The icon is toggled between the plain variants here, whatever the skin. applySkinIcons
        // puts the skin-specific hidden icon back on the next onResume.
        passwordVisible = !passwordVisible;
        ivSeePwd.setImageResource(passwordVisible ? R.mipmap.hq_login_visiblepwd :
                R.mipmap.hq_login_hidepwd);
        if (passwordVisible) {
            //密码可见
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        else {
            //密码不可见
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void onLoginSuccess(HqLoginResponse data) {
        dismissProgressDialog();
        // Stores the credentials before any event is posted or the screen closes.
        UserInfoUtils.saveUserInfo(userInfo);

        if (getIntent() != null) {
            // hq_child wins over web_refresh, and only one event is posted. The BackPreEvent is
            // sticky, so a subscriber that registers later still receives the child value. A
            // WebRefreshEvent is sent only when web_refresh equals -66.
            if (getIntent().getIntExtra("hq_child", -1) != -1) {
                //需要回到这个页面
                EventBus.getDefault().postSticky(new BackPreEvent(getIntent().getIntExtra("hq_child", -1)));
            }
            else if (getIntent().getIntExtra("web_refresh", 0) == -66) {
                //通知网页刷新
                EventBus.getDefault().post(new WebRefreshEvent());
            }
        }

        finish();
    }

    /**
     * An empty message leaves the previous error text in place. onQuoteFailed instead falls back to
     * a default text.
     */
    @Override
    public void onCertFailed(String data) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(data)) {
            tvError.setText(data);
        }
    }

    @Override
    public void onQuoteFailed(String data) {
        dismissProgressDialog();
        tvError.setText(TextUtils.isEmpty(data) ? "用户名或密码错误" : data);
    }

    @Override
    public UserInfo getUserInfo() {
        // The version is stamped from resources on every call, so a UserInfo rebuilt in
        // restoreState gets it again before the presenter reads it.
        userInfo.version = getResources().getString(R.string.ql_version);
        return userInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_hq_login;
    }

    @Override
    protected void initViews() {

        // The back arrow is made visible only when back does not restart the app.
        if (!isBackExitApp()) ivBack.setVisibility(View.VISIBLE);

        tvTitle.setText(R.string.ql_login);

        // The third-party login fragment is looked up through the router and replaces the
        // fl_third_login container. When the lookup returns null, the container is left empty.
        if (!app.disableThirdLogin) {
            //设置三方登录
            Fragment fragment = ARouterFragmentUtils.getFragment("/social/login");
            if (fragment != null) {
                FragmentManager     manager     = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fl_third_login, fragment);
                transaction.commit();
            }
        }

        presenter = new CertLoginPresenter(this);
        presenter.register();

        // Fills the username with the last secure-stored name. Further down, the first
        // saved-history entry overwrites it whenever the history list is not empty.
        String lastUserName = SecurePrefManager.getInstance().getString("username");
        etUser.setText(TextUtils.isEmpty(lastUserName) ? "" : lastUserName);

        if (lastUserName.contains("QQ") || lastUserName.contains("WX") || lastUserName
                .contains("WB")) {
            SecurePrefManager.getInstance().getString("userpwd");
        }

        // The dropdown toggle is shown only when saved accounts exist.
        ivUser.setVisibility(QLSpUtils.getInstance().getList("userlist").size() == 0 ? View.GONE : View.VISIBLE);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tvRegister
                .getText().toString());
        // Colours characters 4 to 7 of the register text (end index 8 is exclusive). The text must
        // be at least 8 characters long, or setSpan throws.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor
                (R.color.qlColorTextBlue)), 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvRegister.setText(spannableStringBuilder);

        etUser.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Moving to the next field from the keyboard closes the dropdown. Returning false
                // lets the default focus move still happen.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (historyListShown) {
                        historyListShown = false;
                        lvUser.setVisibility(View.GONE);
                    }
                }

                return false;
            }
        });

        //用最左端账号
        List<String> userList = QLSpUtils.getInstance().getList("userlist");
        // Prefills the username with the first saved account. For a list of two names, the first
        // one is the one shown.
        if(null != userList && 0 != userList.size()) {
            String user = userList.get(0);
            etUser.setText(user);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to every attached fragment, which includes the third-party
        // login fragment added in initViews. Null entries are skipped.
        FragmentManager manager  = getSupportFragmentManager();
        List<Fragment>  fragmets = manager.getFragments();
        for (Fragment f : fragmets) {
            if (f != null) f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // When back_exitapp is set, back finishes this screen and restarts the app instead of
        // going back to an earlier screen.
        if (isBackExitApp()) {
            finish();
            QlgHqApp.getInstance().restartApp();
        }
        else {
            handleBack();
        }
    }

    @Override
    public boolean isThirdLoginSupported() {
        // Returns false whatever app.disableThirdLogin is set to.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter may be null if initViews never ran. The handler is cleared after
        // unregistering so that no delayed login calls the presenter.
        if (presenter != null) presenter.unregister();

        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sticky, so an AutoLoginEvent posted before this screen subscribed is still delivered. Events
     * with no user are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,
               sticky = true)
    public void onEvent(AutoLoginEvent autoLoginEvent) {
        if (autoLoginEvent != null && !TextUtils.isEmpty(autoLoginEvent.user)) {
            QlgLog.debug(TAG, "autoLoginEvent--->user:" + autoLoginEvent.user);

            etUser.setText(autoLoginEvent.user);
            etPwd.setText(autoLoginEvent.pwd);

            showProgressDialog(context, "正在登录中....");

            // The credentials are set directly as well as in the fields, because the delayed
            // presenter.login reads userInfo and not the text boxes.
            userInfo.token = autoLoginEvent.user;
            userInfo.account = autoLoginEvent.pwd;

            // Removing the sticky event stops it from being delivered again and starting a second
            // auto-login.
            EventBus.getDefault().removeStickyEvent(AutoLoginEvent.class);

            Message msg = new Message();
            msg.what = MSG_AUTO_LOGIN_TIMEOUT;

            // The login starts 5000 ms after the event arrives, with the progress dialog already
            // showing.
            handler.sendMessageDelayed(msg, AUTO_LOGIN_INTERVAL);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        applySkinIcons();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the credentials under the same keys that restoreState reads back.
        outState.putString("username", userInfo.token);
        outState.putString("userpwd", userInfo.account);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Builds a fresh UserInfo that holds only the two restored values, then writes them back
        // into the fields. Setting the fields also runs the text-change listeners, which clear the
        // error text.
        userInfo = new UserInfo();
        userInfo.token = savedInstanceState.getString("username");
        userInfo.account = savedInstanceState.getString("userpwd");
        etUser.setText(userInfo.token);
        etPwd.setText(userInfo.account);
    }
}
