/*
 * Shows a launch advert with a skip countdown and, when the advert is tapped, opens its link,
 * signing the user in first if no token is stored. initViews loads the first advert from the API
 * and wires up the countdown, the skip area and image taps. initBase starts the JVerification
 * one-tap login using the page built by buildJVerifyUIConfig, verifyLoginToken exchanges the
 * returned login token for the encrypted phone number, and loginToServer signs in with that
 * number. Every exit goes through finishWithType, which returns result code 1002 with a type
 * extra. The countdown is paused while login is under way and resumed when login fails or the
 * login page is closed.
 */
package com.obnonia.wealth.intro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obnonia.tougu.R;
import com.obnonia.tougu.activity.OtherPhoneLoginActivity;
import com.obnonia.tougu.activity.OtherWebViewActivity;
import com.obnonia.tougu.app.TGMobileApp;
import com.obnonia.tougu.base.BaseActivity;
import com.obnonia.tougu.common.bean.BaseEntity;
import com.obnonia.tougu.common.bean.GetCerficatPhoneBean;
import com.obnonia.tougu.common.bean.LoginInfo;
import com.obnonia.tougu.common.constant.ApiService;
import com.obnonia.tougu.common.constant.RsaPriAndPub;
import com.obnonia.tougu.common.manager.RetrofitManager;
import com.obnonia.tougu.common.utils.CountDownText;
import com.obnonia.tougu.common.utils.OnCountdownEndListener;
import com.obnonia.tougu.common.utils.RSAEncrypt;
import com.obnonia.tougu.view.LoginPopView;
import com.obnonia.tougu.view.RegisterRequest;
import com.gallenor.base.resp.HSLoginSuccessEvent;
import com.gallenor.base.router.InItJGService;
import com.gallenor.base.router.QlgHqLoginService;
import com.gallenor.base.router.TouTListener;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.ToastUtils;
import com.qq.gdt.action.GDTAction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/tougu/adaver")
public class HSAdvertActivity extends BaseActivity {
    /**
     * Holds the advert picture loaded by Glide; tapping it starts the open-or-login flow.
     */
    private ImageView adImageView;
    private RelativeLayout bottomButtonLayout;
    private CountDownText closeCountDown;
    /**
     * Link of the first advert. It stays null until the advert request returns code 2000, so image
     * taps before then do nothing.
     */
    private String adLinkUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.haishun_activity_advert;
    }

    @Override
    protected void initData() {
        initViews();
        initPush();
    }

    private void initPush() {
        // Only this token and app key pair asks the push-init service for a channel id.
        // loginToServer checks the same pair to decide whether to send channelId or the app key.
        if (TGMobileApp.getInstance().getToken().equals("47") && TGMobileApp.getInstance().getAppKey().equals("100")) {
            ARouter.getInstance().navigation(InItJGService.class).initPush(context, new TouTListener() {
                @Override
                public void onResult(String result, String ID) {
                    // An empty result falls back to "100", so this callback never stores an empty
                    // channel id.
                    if (TextUtils.isEmpty(result)) {
                        channelId = "100";
                    } else {
                        channelId = result;
                    }
                }
            });
        }
    }

    /**
     * Binds the views, starts the advert request, and wires up the skip area and image taps. The
     * countdown is configured here but is started only after an advert has loaded.
     */
    private void initViews() {
        adImageView = (ImageView) findViewById(R.id.iv_ada);
        bottomButtonLayout = (RelativeLayout) findViewById(R.id.rl_btn);
        closeCountDown = (CountDownText) findViewById(R.id.tv_close);
        closeCountDown.setCount(5*1000);
        closeCountDown.setTimerText("跳过 ", " s", "");
        closeCountDown.setOnCountdownEndListener(new OnCountdownEndListener() {
            @Override
            public void onCountdownEnd(View v) {
                // When the countdown runs out, the screen closes as a skip, with type 1.
                finishWithType(1);
            }
        });

        showProgress(context, "加载中");
        // The token is parsed with Integer.valueOf, so it must be numeric. The request runs on the
        // io scheduler and its result is handled on the main thread.
        RetrofitManager.getInstance().createService(ApiService.class).getAdvertisements(5, Integer.valueOf(TGMobileApp.getInstance().getToken())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Only code 2000 shows an advert, and only the first entry of the data list is
                    // used. On any other code the countdown never starts, and because back is
                    // swallowed, the skip area is then the only way out.
                    if (entity.getCode() == 2000) {
                        dismissProgress();
                        closeCountDown.startCountdown();
                        DrawableRequestBuilder<String> thumbnailRequest = Glide.with(getApplicationContext())
                                .load(entity.getData().get(0).getPicture());
                        thumbnailRequest.centerCrop();
                        thumbnailRequest.into(adImageView);
                        adLinkUrl = entity.getData().get(0).getLinkurl();
                    } else {
                        dismissProgress();
                        ToastUtils.showToast(entity.getMsg());
                    }
                }, throwable -> {
                    // A network or parsing failure closes the screen at once as a skip.
                    dismissProgress();
                    finishWithType(1);
                });
        // Tapping the bottom area skips the advert immediately.
        bottomButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithType(1);
            }
        });

        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored token the user goes through one-tap login, and the countdown is
                // paused so the screen does not close under the login page. With a token the
                // advert opens directly.
                if (TextUtils.isEmpty(adLinkUrl)) return;
                if (TextUtils.isEmpty(QLSpUtils.getInstance().getString("token"))) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initBase();
                            closeCountDown.pauseCountdown();
                        }
                    });
                } else {
                    openAdvertPage();
                }
            }
        });
    }

    private void openAdvertPage() {
        // Opens the advert link in OtherWebViewActivity under the extra key "URL", then closes
        // this screen with type 0 so the caller knows the advert was opened.
        Intent intent = new Intent(this, OtherWebViewActivity.class);
        intent.putExtra("URL", adLinkUrl);
        startActivity(intent);
        finishWithType(0);
    }

    /**
     * Installs the page from buildJVerifyUIConfig in the SDK. initBase calls this before loginAuth
     * so the auth page uses this layout.
     */
    private void setupLoginUi() {
        JVerifyUIConfig uiConfig = buildJVerifyUIConfig(context);
        LoginPopView dialogLogin = new LoginPopView();
        dialogLogin.buildLoginConfig(context);
        JVerificationInterface.setCustomUIWithConfig(uiConfig);
    }

    public void initBase() {
        // Both checks must pass for one-tap login. If the SDK did not initialise or the device
        // cannot use it, the user is sent to OtherPhoneLoginActivity instead.
        boolean result = JVerificationInterface.isInitSuccess();
        boolean verifyResult = JVerificationInterface.checkVerifyEnable(context);
        if (!result) {
            dismissProgress();
            startActivity(new Intent(context, OtherPhoneLoginActivity.class));
            return;
        }
        if (!verifyResult) {
            dismissProgress();
            startActivity(new Intent(context, OtherPhoneLoginActivity.class));
            return;
        }
        setupLoginUi();
        LoginSettings settings = new LoginSettings();
        settings.setAutoFinish(true);
        settings.setTimeout(15 * 1000);
        JVerificationInterface.loginAuth(this, false, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                // Code 6000 carries the login token in content. The auth page is dismissed, the
                // token is sent for verification, and a progress dialog covers the wait. Any other
                // code is only logged.
                if (code == 6000) {
                    JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                        @Override
                        public void onResult(int i, String s) {
                        }
                    });
                    verifyLoginToken(content);
                    showProgress(context, "登录中....");
                } else {
                    Log.d("xx11ssss11", "code=" + code + ", message=" + content);
                }
            }
        }, new AuthPageEventListener() {
            @Override
            public void onEvent(int code, String message) {
                // 该回调用于监听授权页面相关事件
                Log.d("xx11ssss11", "[onEvent]. [" + code + "]message=" + message);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on both key down and key up, so the back key cannot dismiss the advert.
        // Only the skip area, the end of the countdown or opening the advert close it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and resuming with the activity keeps the countdown from running out while
        // another screen, such as the login page, is on top. The null check guards calls that
        // arrive before initViews has assigned the view.
        if (closeCountDown != null) {
            closeCountDown.pauseCountdown();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (closeCountDown != null) {
            closeCountDown.resumeCountdown();
        }
    }

    /**
     * Resets the in-memory login state and blanks the stored token, WeChat flag, user id and
     * WeChat URL. With the token empty, the next advert tap goes through login again.
     */
    private void onLoginError(String msg) {
        ToastUtils.showToast(msg);
        TGMobileApp.getInstance().debugMode = false;
        TGMobileApp.getInstance().analyticsEnabled = false;
        TGMobileApp.getInstance().loginInfo = null;

        QLSpUtils.getInstance().putString("token", "");
        QLSpUtils.getInstance().putString("attentionWeChat", "");
        QLSpUtils.getInstance().putString("userId", "");
        QLSpUtils.getInstance().putString("wechatUrl", "");
    }

    /**
     * Sends the one-tap login token to the verification service's loginTokenVerify endpoint. It
     * uses HTTP Basic auth built from the app secret and the app-wide channel id, not the
     * channelId field. An empty token returns without a request.
     */
    private void verifyLoginToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("loginToken", token);
        params.put("exID", "7596325");
        String auth = TGMobileApp.getInstance().getAppSecret() + ":" + TGMobileApp.getInstance().getChannelId();
        String authorization = Base64.encodeToString(auth.getBytes(), Base64.DEFAULT);
        // Base64.DEFAULT wraps its output with line breaks, which a header value cannot contain,
        // so all whitespace is stripped before the header is built.
        Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
        Matcher matcher = pattern.matcher(authorization);
        authorization = matcher.replaceAll("");

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, new Gson().toJson(params));
        Request request = new Request.Builder()
                .url("https://api.verification.jpush.cn/v1/web/loginTokenVerify")
                .addHeader("Authorization", "Basic " + authorization)
                .post(body).build();
        // The call is asynchronous. The failure path switches to the UI thread through
        // runOnUiThread before touching the dialog and toast.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("请求数据", "onFailure：" + e.toString());
                runOnUiThread(() -> {
                    dismissProgress();
                    ToastUtils.showToast("登录失败，请重试");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Log.d("请求数据", "onResponse:" + res + "Code:" + response.code());
                // Only HTTP 200 with a body whose code is "8000" counts as success. Its phone
                // field is RSA-encrypted and is decrypted with the app's private key before login.
                // Any other outcome, including a null parse result, shows the retry toast.
                if (response.code() == 200) {
                    dismissProgress();
                    GetCerficatPhoneBean bean = new Gson().fromJson(res, GetCerficatPhoneBean.class);
                    if (bean != null) {
                        if (!TextUtils.isEmpty(bean.code) && TextUtils.equals("8000", bean.code)) {
                            String phone = bean.phone;
                            String oldPhone = RSAEncrypt.decryptByPrivateKey(phone, new RsaPriAndPub().getPrivateKey());
                            loginToServer(oldPhone);
                            return;
                        }
                    }
                    ToastUtils.showToast("登录失败，请重试");
                } else {
                    dismissProgress();
                    ToastUtils.showToast("登录失败，请重试");
                }
            }
        });
    }

    /**
     * Content type of the JSON body posted by verifyLoginToken.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Signs in with the verified phone number. For the token "47" and app key "100" pair, the
     * channelId from initPush is sent; otherwise the app key is sent. The JPush registration id is
     * sent as well.
     */
    public void loginToServer(String phoneNumber) {
        RetrofitManager.getInstance().createService(ApiService.class)
                .loginV2(TGMobileApp.getInstance().getToken().equals("47") && TGMobileApp.getInstance().getAppKey()
                        .equals("100") ? channelId : TGMobileApp.getInstance().getAppKey(), phoneNumber, "1", "", JPushInterface.getRegistrationID(context),
                        Integer.valueOf(TGMobileApp.getInstance().getToken())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity<LoginInfo>>() {
                    @Override
                    public void accept(BaseEntity<LoginInfo> entity) throws Exception {
                        dismissProgress();
                        // Code 2000 turns on the app-wide flags and keeps the LoginInfo. It stores
                        // the token, account, user id and WeChat flag, records the login state
                        // through the router service, and posts HSLoginSuccessEvent, all before
                        // the advert opens.
                        if (entity.getCode() == 2000) {
                            ToastUtils.showToast("登录成功");
                            TGMobileApp.getInstance().debugMode = true;
                            TGMobileApp.getInstance().analyticsEnabled = true;
                            TGMobileApp.getInstance().loggedIn = true;

                            LoginInfo loginInfo = entity.getData();
                            TGMobileApp.getInstance().loginInfo = loginInfo;

                            QLSpUtils.getInstance().putString("attentionWeChat", entity.getData().getFollowWechat());
                            QLSpUtils.getInstance().putString("token", entity.getData().getToken());
                            QLSpUtils.getInstance().putString("account", entity.getData().getAccount());
                            QLSpUtils.getInstance().putString("userId", entity.getData().getUserId());

                            ARouter.getInstance().navigation(QlgHqLoginService.class).saveLoginState(loginInfo.getAccount(), true);
                            EventBus.getDefault().post(new HSLoginSuccessEvent(true, false));

                            // openAdvertPage calls finish(), which only schedules teardown, so the
                            // new-user reporting below still runs.
                            openAdvertPage();

                            // New users with token "47" are reported by app key: key "100" through
                            // RegisterRequest, key "150" as a REGISTER action.
                            if (entity.getData().getIsNewUser() == 1 && TGMobileApp.getInstance().getToken().equals("47") &&
                                    TGMobileApp.getInstance().getAppKey().equals("100")) {
                                RegisterRequest.reportToutiaoActive(HSAdvertActivity.this);
                            }
                            if (entity.getData().getIsNewUser() == 1 && TGMobileApp.getInstance().getToken().equals("47") &&
                                    TGMobileApp.getInstance().getAppKey().equals("150")) {
                                GDTAction.logAction("REGISTER");
                            }
                        } else {
                            // Any other code clears the stored session and shows the server's
                            // error message.
                            onLoginError(entity.getErrmsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request resumes the countdown that was paused when login
                        // started.
                        dismissProgress();
                        ToastUtils.showToast("登录失败，请重试");
                        closeCountDown.resumeCountdown();
                    }
                });
    }

    /**
     * Reuses the launching intent as the result so its extras travel back. It adds type (0 when
     * the advert was opened, 1 when skipped, timed out or failed to load) and returns result code
     * 1002.
     */
    private void finishWithType(int type) {
        Intent intent = getIntent();
        intent.putExtra("type", type);
        setResult(1002, intent);
        finish();
    }

    /**
     * Channel id from the push-init callback. It is only set for the "47" and "100" pair, and
     * holds "100" when the callback result is empty.
     */
    private String channelId;

    /**
     * Builds the one-tap login page. It has a bold title placed 125 dp in and 165 dp down, which
     * opens OtherPhoneLoginActivity, and a close button at the top right, which resumes the
     * countdown. It adds a centred animated loading dot, a privacy policy and user agreement pair,
     * and a dialog theme. The privacy box starts unchecked, and a hint toast asks the user to tick
     * it.
     */
    public JVerifyUIConfig buildJVerifyUIConfig(Context activity) {
        JVerifyUIConfig.Builder configBuilder = new JVerifyUIConfig.Builder();
        TextView titleTextView = new TextView(activity);
        titleTextView.setText("其他手机号登录");
        titleTextView.setTextColor(activity.getResources().getColor(R.color.color_main_text));
        titleTextView.setTextSize(16);
        titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dipToPx(activity, 125), dipToPx(activity, 165), 0, 0);
        titleTextView.setLayoutParams(params);


        ImageView loadingImage = new ImageView(activity);
        loadingImage.setImageResource(R.drawable.umcsdk_load_dot_white);
        RelativeLayout.LayoutParams loadingParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParam.addRule(RelativeLayout.CENTER_IN_PARENT);

        loadingImage.setLayoutParams(loadingParam);
        Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.umcsdk_anim_loading);

        ImageButton closeButton = new ImageButton(activity);
        closeButton.setImageResource(R.mipmap.popclose);

        // The size and margins here are raw pixels, not dp. The value -1 is RelativeLayout.TRUE
        // for the alignment rule.
        RelativeLayout.LayoutParams closeleftParams = new RelativeLayout.LayoutParams(60, 60);
        closeleftParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        closeleftParams.setMargins(0, 20, 20, 0);
        closeButton.setBackgroundColor(0);
        closeButton.setLayoutParams(closeleftParams);


        List<PrivacyBean> privacyBeanList = new ArrayList<>();

        privacyBeanList.add(new PrivacyBean("隐私政策", "http://www.securities.example/docs/Clause.html", "、", "、"));

        // The agreement page path includes the app token.
        String agreementUrl;
        if (TGMobileApp.getInstance().isInitialized()) {
            agreementUrl = "http://203.0.113.10:8080/portal/agreement/" + TGMobileApp.getInstance().getToken() + "/UserAgreement.html";
        } else {
            agreementUrl = "http://203.0.113.10:8080/portal/agreement/" + TGMobileApp.getInstance().getToken() + "/UserAgreement.html";
        }
        privacyBeanList.add(new PrivacyBean("用户协议", agreementUrl, "", ""));
        configBuilder.setLogoHidden(true)
                .setNavColor(0xFF0086D0)
                .setNavText("登录")
                .setNavTextColor(0xffffffff)
                .setLogoWidth(70)
                .setLogoHeight(70)
                .setNumberColor(0xff333333)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnImgPath("umcsdk_login_btn_bg")
                .setPrivacyNameAndUrlBeanList(privacyBeanList)
                .setPrivacyOffsetY(20)
                .setAppPrivacyColor(0xff666666, 0xff0085d0)
                .setUncheckedImgPath("nochoose")
                .setCheckedImgPath("yeschoose")
                .setPrivacyCheckboxSize(12)
                .setPrivacyOffsetX(16)
                .setSloganTextColor(0xff999999)
                .setLogoOffsetY(25)
                .setNumFieldOffsetY(20)
                .setSloganOffsetY(50)
                .setLogBtnOffsetY(103)
                .setLogBtnWidth(249)
                .setLogBtnHeight(48)
                .setNumberSize(18)
                .setPrivacyState(false)
                .setNavTransparent(false)
                .setPrivacyOffsetY(5)
                .setNeedCloseAnim(true)
                .setNeedStartAnim(true)
                .overridePendingTransition(R.anim.activity_slide_enter_bottom, R.anim.activity_slide_exit_bottom)
                .setDialogTheme(360, 280, 0, 0, true)
                .setLoadingView(loadingImage, operatingAnim)
                .enableHintToast(true, Toast.makeText(activity, "请勾选用户协议", Toast.LENGTH_SHORT));

        configBuilder.addCustomView(titleTextView, true,
                new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        context.startActivity(new Intent(context, OtherPhoneLoginActivity.class));
                    }
                });

        configBuilder.addCustomView(closeButton, true, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                // Closing the auth page with this button resumes the countdown that was paused
                // before login.
                closeCountDown.resumeCountdown();
            }
        });
        return configBuilder.build();
    }

    /**
     * Converts dp to pixels, rounding to the nearest whole pixel by adding 0.5. For example, 125
     * dp at density 1.5 gives 187.5 + 0.5 = 188. If the display metrics cannot be read, the dp
     * value is returned unscaled.
     */
    private int dipToPx(Context context, float dipValue) {
        float density = 0;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) dipValue;
        }

        return (int) (dipValue * density + 0.5f);
    }
}
