/*
 * Runs the login screen that signs a user in with a phone number and a verification code requested
 * for that number. initData wires the agreement checkbox and the tappable agreement links, and for
 * one token/app-key pair it starts a push-channel lookup that fills channelCode. Both buttons go
 * through onClick. One asks the server for a code and starts the button countdown. The other
 * checks the inputs and the agreement flag, then calls loginV2. On success it writes the login
 * data into TGMobileApp and QLSpUtils, posts an EventBus event and finishes. A failed login answer
 * clears those stored values again.
 */
package com.obnonia.tougu.activity;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.tougu.R;
import com.obnonia.tougu.R2;
import com.obnonia.tougu.app.TGMobileApp;
import com.obnonia.tougu.base.BaseActivity;
import com.obnonia.tougu.common.bean.LoginInfo;
import com.obnonia.tougu.common.constant.ApiService;
import com.obnonia.tougu.common.manager.RetrofitManager;
import com.obnonia.tougu.common.utils.CountDownButton;
import com.obnonia.tougu.view.RegisterRequest;
import com.gallenor.base.resp.HSLoginSuccessEvent;
import com.gallenor.base.router.InItJGService;
import com.gallenor.base.router.QlgHqLoginService;
import com.gallenor.base.router.TouTListener;
import com.gallenor.base.utils.ActivityManagerUtils;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.RegexUtils;
import com.gallenor.base.utils.ToastUtils;
import com.qq.gdt.action.GDTAction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class OtherPhoneLoginActivity extends BaseActivity {
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_rule)
    TextView tvRule;
    @BindView(R2.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R2.id.iv_back)
    ImageView back;

    @BindView(R2.id.btn_verifyCode)
    CountDownButton btnVerifyCode;
    @BindView(R2.id.btn_other_login)
    Button btnLogin;
    @BindView(R2.id.et_checkNum)
    EditText etCheckNum;
    @BindView(R2.id.cb_rule)
    CheckBox cbRule;

    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always fall
     * into the toast branch of onBackPressed.
     */
    private long lastBackPressTime = 0;
    /**
     * Set only by the push callback in initJiguangService and read by loginWithCode for the same
     * token/app-key pair; stays null until that callback runs.
     */
    private String channelCode ;
    /**
     * Starts false, so loginWithCode refuses to send anything until the user ticks cbRule.
     */
    private boolean agreementChecked = false; // 跟踪条款勾选状态

    @Override
    protected int getLayoutId() {
        return R.layout.haishun_activity_other_login;
    }

    @Override
    protected void initData() {
        tvTitle.setText("登录");
        setupPrivacyLinks();
        cbRule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the button background follows the checkbox and the button stays clickable;
                // the actual block is the agreementChecked test in loginWithCode.
                if (isChecked){
                    agreementChecked = true;
                    btnLogin.setBackgroundResource(R.drawable.bg_bt);
                } else {
                    agreementChecked = false;
                    btnLogin.setBackgroundResource(R.drawable.bg_bt_qian);
                }
            }
        });
        initJiguangService();
    }

    /**
     * The callback can arrive after the user has already tapped login; an empty channel code from
     * the service is stored as "100" instead.
     */
    private void initJiguangService() {
        //仅在特定应用编号与渠道下获取渠道号
        if (TGMobileApp.getInstance().getToken().equals("47") && TGMobileApp.getInstance().getAppKey().equals("100")){
            ARouter.getInstance().navigation(InItJGService.class).initPush(context, new TouTListener() {
                @Override
                public void onResult(String channelCode, String channelType) {
                    if (TextUtils.isEmpty(channelCode)){
                        OtherPhoneLoginActivity.this.channelCode = "100";
                    }else {
                        OtherPhoneLoginActivity.this.channelCode = channelCode;
                    }

                }
            });
        }
    }

    @OnClick(R2.id.iv_back)
    public void backPre() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms close every activity: presses at 10000 and 11500 differ by
        // 1500, so the second calls finishAll, while a gap of 2500 only shows the toast again and
        // restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            ActivityManagerUtils.finishAll();
        }
    }

    @OnClick({R2.id.btn_verifyCode, R2.id.btn_other_login})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_verifyCode) {
            requestVerifyCode();

        } else if (id == R.id.btn_other_login) {
            loginWithCode();
        }
    }


    //获取验证码
    private void requestVerifyCode() {
        // The number is checked for emptiness first, then against RegexUtils.isMobileNumber;
        // either failure shows a toast and sends no request.
        String phoneNum = etPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.show("请输入手机号码");
            return;
        } else if (!RegexUtils.isMobileNumber(etPhoneNum.getText().toString().trim())) {
            ToastUtils.show("请输入正确格式电话号码");
            return;
        }
        showProgress(context, "获取验证码...");
        // Integer.valueOf needs getToken() to hold a decimal integer, otherwise it throws before
        // any request is made; the call runs on the io scheduler and its result is handled on the
        // main thread.
        addDisposable(RetrofitManager.getInstance().createService(ApiService.class).sendVerificationCode(phoneNum,3, Integer.valueOf(TGMobileApp.getInstance().getToken())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(entity -> {
            dismissProgress();
            // Code 2000 counts as success: the countdown text is built from an empty prefix and
            // the suffix "s后重试", and the end listener restores a resend label. Any other code
            // shows the server message and leaves the button idle.
            if (entity.getCode() == 2000) {
                btnVerifyCode.startCountdown();
                btnVerifyCode.setTextColor(ContextCompat.getColor(context, R.color.color_main_bg));
                btnVerifyCode.setTimerText("", "s后重试", "");
                btnVerifyCode.setOnCountdownEndListener(button -> {
                    btnVerifyCode.setTextColor(ContextCompat.getColor(context, R.color.color_main_bg));
                    btnVerifyCode.setText("重新验证码");
                });
            } else {
                ToastUtils.show(entity.getMsg());
            }
        }, e -> {
            // Network or parse errors only close the progress dialog; no message is shown.
            dismissProgress();
        }));

    }
    /**
     * Checks run in a fixed order (phone, format, code, agreement), and the first one that fails
     * shows its toast and returns before any dialog or request.
     */
    private void loginWithCode() {
        String phoneNum = etPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.show("请输入手机号码");
            return;
        } else if (!RegexUtils.isMobileNumber(etPhoneNum.getText().toString().trim())) {
            ToastUtils.show("请输入正确格式电话号码");
            return;
        }
        String code = etCheckNum.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        if (!agreementChecked) {
            ToastUtils.show("请同意用户协议和隐私政策");
            return;
        }
        showProgress(context, "登录中...");
        // The first argument is channelCode for the "47"/"100" token and app-key pair, and the app
        // key itself otherwise. The JPush registration id is sent along with it.
        addDisposable(RetrofitManager.getInstance().createService(ApiService.class)
                .loginV2(TGMobileApp.getInstance().getToken().equals("47") && TGMobileApp.getInstance().getAppKey().equals("100")?channelCode:TGMobileApp.getInstance().getAppKey()
                        ,phoneNum,"2"
                        ,code, cn.jpush.android.api.JPushInterface.getRegistrationID(context)
                        ,Integer.valueOf(TGMobileApp.getInstance().getToken()))
         .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissProgress();
                    // Flags and loginInfo are set before HSLoginSuccessEvent is posted, so
                    // listeners already see the new state; getData() must be non-null on this
                    // path.
                    if (response.getCode() == 2000) {
                        ToastUtils.show("登录成功");
                        TGMobileApp.getInstance().debugMode = true;
                        TGMobileApp.getInstance().analyticsEnabled = true;
                        TGMobileApp.getInstance().loggedIn = true;
                        LoginInfo loginInfo = response.getData();
                        TGMobileApp.getInstance().loginInfo = loginInfo;
                        QLSpUtils.getInstance().put("token", response.getData().getToken());
                        QLSpUtils.getInstance().put("account", response.getData().getAccount());
                        QLSpUtils.getInstance().put("attentionWeChat", response.getData().getFollowWechat());
                        QLSpUtils.getInstance().put("userId", response.getData().getUserId());

                        // 保存登录状态
                        ARouter.getInstance()
                                .navigation(QlgHqLoginService.class)
                                .saveLoginState(loginInfo.getAccount(), true);
                        EventBus.getDefault().post(new HSLoginSuccessEvent(true,false));
                        // These reports fire only for a new user (getIsNewUser() == 1) with token
                        // "47": one for app key "100" and one for "150". Any other pair reports
                        // nothing.
                        if (response.getData().getIsNewUser() == 1 && TGMobileApp.getInstance().getToken().equals("47") && TGMobileApp.getInstance().getAppKey().equals("100")){
                            RegisterRequest.reportToutiaoActive(this);
                        }
                        if (response.getData().getIsNewUser() == 1 && TGMobileApp.getInstance().getToken().equals("47") && TGMobileApp.getInstance().getAppKey().equals("150")){
                            GDTAction.logAction("REGISTER");
                        }
                        finish();
                    } else {
                        // A non-2000 answer clears the saved session through onLoginFailed,
                        // whereas a thrown error below only shows a toast and keeps it.
                        onLoginFailed(response.getErrmsg());
                    }

                }, (Throwable throwable) -> {
                    dismissProgress();
                    ToastUtils.show("登录失败，请稍后重试");
                }));
    }

    /**
     * Resets the flags and loginInfo set on success and overwrites the stored userId, token and
     * attentionWeChat with empty strings; the account key is left in place.
     */
    private void onLoginFailed(String errmsg) {
        ToastUtils.show(errmsg);
        TGMobileApp.getInstance().debugMode = false;
        TGMobileApp.getInstance().analyticsEnabled = false;
        TGMobileApp.getInstance().loginInfo = null;
        QLSpUtils.getInstance().put("attentionWeChat", "");
        QLSpUtils.getInstance().put("userId", "");
        QLSpUtils.getInstance().put("token", "");
    }

    private void setupPrivacyLinks() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("登录即同意《隐私政策》和《用户协议》");

        // Offsets index the 18-character text: 登录即同意 takes 0 to 4, so 《隐私政策》 spans 5 to 10 with
        // exclusive end 11, and 《用户协议》 spans 12 to 17 with end 18. Editing the text means
        // recounting both pairs.
        int privacyStart =5;
        int privacyEnd = 11;
        // Both spans open the same route and differ only in the type extra, which
        // OtherWebViewActivity reads to choose its page and title.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //隐私协议
                ARouter.getInstance()
                        .build("/tougu/WebView")
                        .withString("type", "yinsi")
                        .navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link styling from super, then recolours it and removes the
                // underline.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.ql_privacy));
                ds.setUnderlineText(false);
            }
        }, privacyStart, privacyEnd, 0);

        // Setup user agreement link
        int userAgreementStart =12;
        int userAgreementEnd = 18;
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //用户协议
                ARouter.getInstance()
                        .build("/tougu/WebView")
                        .withString("type", "yonghu")
                        .navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.ql_privacy));
                ds.setUnderlineText(false);
            }
        }, userAgreementStart, userAgreementEnd, 0);

        // Without LinkMovementMethod the ClickableSpans would be drawn but would ignore taps.
        tvRule.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        tvRule.setText(spannableString, TextView.BufferType.SPANNABLE);
    }
}
